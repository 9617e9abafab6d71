package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Retries on a scheduled executor. setDelay starts retrying: after each delay every listener gets
 * one attempt, and an attempt that reports an error schedules the next one. A success or cancel()
 * ends the retries.
 */
public class ExecutorScheduler implements Scheduler {
    private final ScheduledExecutorService executor;
    private final List<SessionListener> listeners = new CopyOnWriteArrayList<>();
    private long delay;
    private boolean active;
    /**
     * Counts the attempts, so that only the first error of an attempt schedules the next one.
     */
    private int attempt;
    private ScheduledFuture<?> pending;

    @Inject
    public ExecutorScheduler(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    /**
     * True if a retry was still pending, that is no attempt had succeeded yet.
     */
    @Override
    public synchronized boolean cancel() {
        boolean wasActive = active;
        active = false;
        if (pending != null) {
            pending.cancel(false);
        }
        return wasActive;
    }

    @Override
    public synchronized void setDelay(long delay) {
        this.delay = delay;
        active = true;
        scheduleNext(attempt);
    }

    @Override
    public void addListener(SessionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(SessionListener listener) {
        listeners.remove(listener);
    }

    private synchronized void scheduleNext(int failedAttempt) {
        if (active && failedAttempt == attempt) {
            attempt++;
            pending = executor.schedule(this::runAttempt, delay, TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void finish() {
        active = false;
    }

    private void runAttempt() {
        final int current;
        synchronized (this) {
            if (!active) {
                return;
            }
            current = attempt;
        }
        for (SessionListener listener : listeners) {
            listener.onEvent(new CompletionListener() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onError(Exception e) {
                    scheduleNext(current);
                }
            });
        }
    }
}
