/*
 * Manages one reconnection window as a TransferTask. start announces reconnecting, sets the retry
 * Scheduler's delay to five seconds and arms a five-minute timeout on the executor. finish disarms
 * that timeout, and cancel stops the retry. If the timeout fires and the retry can still be
 * cancelled, it cancels the retry and reports a failed reconnection, so calling finish before five
 * minutes pass prevents that event.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.ReconnectingEvent;
import com.mivilin.rescuesdk.api.session.event.ReconnectingFailedEvent;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ReconnectTimer implements TransferTask {

    private static final long RECONNECT_DELAY_MS = TimeUnit.SECONDS.toMillis(5);
    private static final long RECONNECT_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

    private final Session session;
    private final EventDispatcher eventDispatcher;
    private final ScheduledExecutorService scheduler;
    private final Scheduler retryTimer;
    /**
     * Null until start runs; finish checks for null, so calling finish before start does nothing.
     */
    private ScheduledFuture<?> timeoutFuture;

    public ReconnectTimer(Session session, ScheduledExecutorService scheduler, Scheduler retryTimer, EventDispatcher eventDispatcher) {
        this.session = session;
        this.scheduler = scheduler;
        this.retryTimer = retryTimer;
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public void start() {
        eventDispatcher.dispatch(new ReconnectingEvent(session));
        retryTimer.setDelay(RECONNECT_DELAY_MS);
        timeoutFuture = scheduler.schedule(new ReconnectTimeoutTask(), RECONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    @Override
    public void finish() {
        // Copying the field into a local makes the null check and the cancel act on the same
        // reference.
        Future<?> future = timeoutFuture;
        if (future != null) {
            future.cancel(true);
        }
    }

    @Override
    public void cancel() {
        retryTimer.cancel();
    }

    /** Reports a failed reconnection if the retry was still pending when the timeout elapsed. */
    public class ReconnectTimeoutTask implements Runnable {
        @Override
        public void run() {
            // The failure event is sent only when cancel returns true, so a retry that could not
            // be cancelled at timeout produces no ReconnectingFailedEvent.
            if (retryTimer.cancel()) {
                eventDispatcher.dispatch(new ReconnectingFailedEvent(session));
            }
        }

        protected ReconnectTimeoutTask() {
        }
    }
}
