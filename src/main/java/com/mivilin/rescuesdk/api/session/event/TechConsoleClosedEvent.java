package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the technician closed the technician console.
 */
public class TechConsoleClosedEvent extends Event {
    private final Session session;

    public TechConsoleClosedEvent(Session session) {
        this.session = session;
    }

    /**
     * @return the session of the event
     */
    public Session getSession() {
        return session;
    }
}
