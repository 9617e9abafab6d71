/*
 * Coordinates a one-time start against later submissions. run fires onStart and then runs every
 * queued runnable, but only if submit has not been called yet. The first submit, including finish,
 * fires onStop instead, and after that run always returns early. Flags change only under the
 * instance lock; callbacks and runnables run outside it on the caller's thread.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.List;

public class OnceRunner implements Runnable {

    private final RunListener listener;
    private boolean drained;
    private boolean scheduled;
    private boolean running;
    /**
     * pending is never cleared, so it keeps every runnable ever queued.
     */
    private List<Runnable> pending = new ArrayList<>();

    public OnceRunner(RunListener listener) {
        this.listener = listener;
    }

    /**
     * Queues r without marking the runner scheduled. r runs only if run later copies the queue, so
     * anything enqueued after that copy is never run by this class.
     */
    public synchronized void enqueue(Runnable r) {
        pending.add(r);
    }

    /**
     * Example: if run has set running but not yet drained, submit(r) only queues r, and run's copy
     * picks it up. If run has not started or has already drained, r runs immediately here. Before
     * any run, r is also queued, but run will then return early.
     */
    public final void submit(Runnable r) {
        boolean isScheduled;
        boolean isRunning;
        boolean isDrained;
        synchronized (this) {
            isScheduled = scheduled;
            isRunning = running;
            isDrained = drained;

            scheduled = true;

            if (r != null) {
                pending.add(r);
            }
        }

        // Only the first submit sees scheduled as false, so onStop fires at most once.
        if (!isScheduled) {
            listener.onStop();
        }

        if ((!isRunning || isDrained) && r != null) {
            r.run();
        }
    }

    /**
     * Marks the runner scheduled without any task; if nothing was submitted before, this is the
     * call that fires onStop.
     */
    public final void finish() {
        submit(null);
    }

    /**
     * Runs the start callback and then the queued runnables, only once and only if submit() was not called before.
     */
    @Override
    public void run() {
        synchronized (this) {
            // This check makes run a no-op after any submit and on a second call, so onStart fires
            // at most once.
            if (scheduled || running) {
                return;
            }

            running = true;
        }

        listener.onStart();

        // The queue is copied under the lock so that the loop below runs without holding it and
        // cannot block submit.
        List<Runnable> toExecute = new ArrayList<>();
        synchronized (this) {
            drained = true;
            toExecute.addAll(pending);
        }

        for (Runnable r : toExecute) {
            r.run();
        }
    }

    public interface RunListener {
        void onStop();
        void onStart();
    }

}
