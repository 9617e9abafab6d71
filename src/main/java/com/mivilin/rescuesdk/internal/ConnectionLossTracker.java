/*
 * Dispatches a TechConsoleConnectionLostEvent when a ConnectionClosedEvent arrives unexpectedly.
 * Disconnecting, console-closed, hold, transfer and reconnecting events each set a flag that marks
 * the next close as expected. The close handler clears the flag every time, so each such event
 * excuses only one close.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.ReconnectingEvent;
import com.mivilin.rescuesdk.api.session.event.SessionHoldEvent;
import com.mivilin.rescuesdk.api.session.event.SessionTransferEvent;
import com.mivilin.rescuesdk.api.session.event.TechConsoleClosedEvent;
import com.mivilin.rescuesdk.api.session.event.TechConsoleConnectionLostEvent;

import javax.inject.Inject;

final class ConnectionLossTracker {

    /**
     * True means the next ConnectionClosedEvent is expected and must not be reported as a loss.
     */
    private boolean connectionLost;
    private final Session session;
    private final EventDispatcher eventDispatcher;

    @Inject
    public ConnectionLossTracker(final Session session, final EventDispatcher eventDispatcher) {
        this.session = session;
        this.eventDispatcher = eventDispatcher;
    }

    @Subscribe
    public void onSessionLost(final ConnectionClosedEvent event) {
        if (!connectionLost) {
            eventDispatcher.dispatch(new TechConsoleConnectionLostEvent(session));
        }
        // The flag is reset after every close. Example: a hold followed by two closes reports
        // nothing for the first close and a loss for the second.
        connectionLost = false;
    }

    @Subscribe
    public void onSessionStarted(final SessionDisconnectingEvent event) {
        connectionLost = true;
    }

    @Subscribe
    public void onTechConsoleClosed(final TechConsoleClosedEvent event) {
        connectionLost = true;
    }

    @Subscribe
    public void onSessionHold(final SessionHoldEvent event) {
        connectionLost = true;
    }

    @Subscribe
    public void onSessionTransfer(final SessionTransferEvent event) {
        connectionLost = true;
    }

    @Subscribe
    public void onReconnecting(final ReconnectingEvent event) {
        connectionLost = true;
    }
}
