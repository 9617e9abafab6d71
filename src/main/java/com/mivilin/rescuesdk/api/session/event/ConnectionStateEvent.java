package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies a change of the session's connection state.
 *
 * <p>Supertype of the connection state events; the bus keeps the latest one for listeners added later.
 */
public class ConnectionStateEvent extends Event {
    private final Session session;

    public ConnectionStateEvent(Session session) {
        this.session = session;
    }

    /**
     * @return the session whose state changed
     */
    public Session getSession() {
        return session;
    }
}
