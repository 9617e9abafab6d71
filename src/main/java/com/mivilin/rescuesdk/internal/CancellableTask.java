/*
 * Runs a compute step and delivers its result unless cancel was called, with cancel allowed from
 * another thread. A cancel before run fires the callback immediately. A cancel during compute
 * skips onResult and fires the callback from finish, even if compute throws. A cancel after finish
 * is ignored. The callback field is cleared after firing, so each registered callback runs at most
 * once.
 */
package com.mivilin.rescuesdk.internal;

public final class CancellableTask<ResultType> implements Runnable {

    public interface TaskBody<ResultType> {
        ResultType compute();
        void onResult(ResultType result);
    }

    public interface CancelCallback {
        void onCancel();
    }

    private final TaskBody<ResultType> body;

    private boolean started;
    private boolean cancelled;
    private boolean finished;
    private CancelCallback cancelCallback;

    public CancellableTask(TaskBody<ResultType> body) {
        this.body = body;
    }

    private synchronized void finish() {
        if (cancelled) {
            notifyCancel();
        }
        finished = true;
    }

    private void notifyCancel() {
        if (cancelCallback != null) {
            cancelCallback.onCancel();
            cancelCallback = null;
        }
    }

    public synchronized void cancel(CancelCallback callback) {
        if (!finished) {
            cancelled = true;
            cancelCallback = callback;
            // If compute is already running, notification waits for finish so the callback follows
            // the computation.
            if (!started) {
                notifyCancel();
            }
        }
    }

    @Override
    public final void run() {
        synchronized (this) {
            started = true;
            if (cancelled) {
                notifyCancel();
                return;
            }
        }

        try {
            ResultType result = body.compute();
            synchronized (this) {
                // Checked under the same lock as cancel, so a result is never delivered after
                // cancel has returned.
                if (!cancelled) {
                    body.onResult(result);
                }
            }
        } finally {
            // In finally so a throwing compute still marks the task finished and fires a pending
            // cancel callback.
            finish();
        }
    }
}
