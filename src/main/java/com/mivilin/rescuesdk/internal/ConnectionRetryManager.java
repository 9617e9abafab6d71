/*
 * Links closed senders to focus held on StreamingController2. A close starts a retry loop that
 * asks for focus, and an open gives it back. Gaining focus starts every recorded sender and
 * switches to communication mode. Giving focus back stops them and restores normal mode.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Collects closed senders. While inactive, it retries controller.requestFocus every retryDelayMs until
 * a start succeeds or a sender reopens.
 */
public class ConnectionRetryManager implements Sender, StateListener {
    private static final long RETRY_DELAY_MS = 2000;

    private final StreamingController2 controller;

    /**
     * Closed senders: onClosed adds them and onOpened removes them. A sender that closes twice
     * without opening is listed twice.
     */
    private List<Sender> listeners = new ArrayList<>();
    private boolean active;
    /**
     * Set while a retry cycle runs. onOpened clears it, so the next scheduled retryTask does
     * nothing.
     */
    private boolean checkPending;
    private final long retryDelayMs;
    private Executor executor;
    private ScheduledExecutorService scheduler;

    @Inject
    ConnectionRetryManager(StreamingController2 controller,
                            @RawBinding Executor executor,
                            ScheduledExecutorService scheduler) {
        this(controller, executor, scheduler, RETRY_DELAY_MS);
    }

    ConnectionRetryManager(StreamingController2 controller,
                            Executor executor,
                            ScheduledExecutorService scheduler,
                            long retryDelayMs) {
        this.controller = controller;
        this.executor = executor;
        this.scheduler = scheduler;
        this.retryDelayMs = retryDelayMs;
    }

    private void attemptRetry() {
        if (controller.requestFocus(this)) {
            active = true;
            start();
        } else {
            // When the focus request fails, the retry repeats after retryDelayMs, every 2000 ms
            // with the injected constructor, for as long as checkPending stays set.
            scheduler.schedule(retryTask, retryDelayMs, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onOpened(Sender sender) {
        checkPending = false;
        listeners.remove(sender);

        if (!active) {
            return;
        }

        // Focus is dropped only if the controller accepts the release; otherwise the manager stays
        // active.
        if (controller.releaseFocus(this)) {
            active = false;
            stop();
            controller.setNormalMode();
        }
    }

    @Override
    public void onClosed(Sender sender) {
        listeners.add(sender);

        // Only the first close starts a cycle. Later closes just join the list while a cycle is
        // pending or focus is held.
        if (!active && !checkPending) {
            checkPending = true;
            attemptRetry();
        }
    }

    @Override
    public void start() {
        // A sender's start can close another one, which onClosed adds to the list: iterate a copy.
        for (Sender l: new ArrayList<>(listeners)) {
            l.start();
        }

        controller.setCommunicationMode();
    }

    @Override
    public void stop() {
        for (Sender l: new ArrayList<>(listeners)) {
            l.stop();
        }
    }

    private Runnable retryTask = new Runnable() {

        private void retryIfPending() {
            if (checkPending) {
                attemptRetry();
            }
        }

        @Override
        public void run() {
            // Fires on the scheduler thread and hands the check to executor rather than touching
            // state there.
            executor.execute(this::retryIfPending);
        }
    };
}
