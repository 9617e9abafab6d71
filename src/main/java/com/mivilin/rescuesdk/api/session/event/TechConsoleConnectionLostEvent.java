package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the technician console lost its connection.
 */
public class TechConsoleConnectionLostEvent extends Event {
    private final Session session;

    public TechConsoleConnectionLostEvent(Session session) {
        this.session = session;
    }

    /**
     * @return the session of the event
     */
    public Session getSession() {
        return session;
    }
}
