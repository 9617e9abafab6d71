/*
 * Calls the handler once every 5 TIMEOUT_UNIT by re-arming a one-shot task after each tick rather
 * than using a fixed-rate schedule. stop cancels the pending task and shuts the executor down,
 * which ends ticking for good.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Calls the handler repeatedly, 5 time units apart, until stopped.
 */
public class Scheduler2 implements Heartbeat2 {
    private final ScheduledExecutorService executor;
    private Callback2 listener;
    private ScheduledFuture<?> scheduled = ProxyFactory.createDefault(ScheduledFuture.class);
    private Runnable tick = () -> onTick();

    @Inject
    public Scheduler2(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void start() {
        // cancel(false) lets a tick that is already running finish; the initial default future
        // gives this call a target before anything has been scheduled.
        scheduled.cancel(false);
        scheduleNext();
    }

    @Override
    public void setHandler(Callback2 listener) {
        this.listener = listener;
        scheduled.cancel(false);
        scheduleNext();
    }

    @Override
    public void stop() {
        scheduled.cancel(false);
        executor.shutdown();
    }

    private void scheduleNext() {
        if (!executor.isShutdown()) {
            scheduled = executor.schedule(tick, 5L, TIMEOUT_UNIT);
        }
    }

    private void onTick() {
        if (!executor.isShutdown()) {
            // If the handler throws, scheduleNext is skipped and ticking stops.
            listener.call();
            scheduleNext();
        }
    }
}
