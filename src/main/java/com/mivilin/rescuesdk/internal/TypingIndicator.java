/*
 * Turns each technician typing message into a TechnicianTypingEvent and schedules a
 * TechnicianTypingStoppedEvent three seconds later. Each new typing message cancels the pending
 * timeout and starts the three seconds again, so the stopped event follows only a three-second
 * gap. Example: messages at 0s and 2s give typing events at 0s and 2s and one stopped event at 5s.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.chat.event.TechnicianTypingEvent;
import com.mivilin.rescuesdk.api.chat.event.TechnicianTypingStoppedEvent;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import com.annimon.stream.Optional;

/**
 * Converts technician typing "protocol" events to rescue typing events
 */
class TypingIndicator implements Visitor<TypingMessage> {
    private final EventDispatcher dispatcher;
    /**
     * Holds the latest scheduled timeout, or empty when none is pending or it has already fired.
     */
    private Optional<ScheduledFuture<?>> pendingTimeout = Optional.empty();
    private final ScheduledExecutorService scheduler;

    /**
     * @param dispatcher an event dispatcher to push the convertet events to
     * @param scheduler  a scheduler where a typing-timeout event can be scheduled
     */
    @Inject
    TypingIndicator(EventDispatcher dispatcher, ScheduledExecutorService scheduler) {
        this.dispatcher = dispatcher;
        this.scheduler = scheduler;
    }

    private void onTypingTimeout() {
        dispatcher.dispatch(new TechnicianTypingStoppedEvent());
        // Cleared after firing so the next typing message has no stale future to cancel.
        pendingTimeout = Optional.empty();
    }

    public void onTyping(TypingMessage message) {
        // cancel(false) does not interrupt a timeout that has already started running; that one
        // still dispatches its stopped event.
        pendingTimeout.ifPresent(TypingIndicator::cancelTimeout);
        dispatcher.dispatch(new TechnicianTypingEvent());
        pendingTimeout = Optional.of(scheduler.schedule(() -> TypingIndicator.this.onTypingTimeout(), 3, TimeUnit.SECONDS));
    }

    private static void cancelTimeout(ScheduledFuture<?> timeout) {
        timeout.cancel(false);
    }

    @Override
    public void visit(TypingMessage message) {
        onTyping(message);
    }
}
