package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the session could not connect or lost its connection because of an error.
 */
public class ConnectionErrorEvent extends Event {
    private final Session session;

    public ConnectionErrorEvent(Session session) {
        this.session = session;
    }

    /**
     * @return the session of the event
     */
    public Session getSession() {
        return session;
    }
}
