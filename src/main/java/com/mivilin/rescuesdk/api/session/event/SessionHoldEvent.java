package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the technician put the session on hold.
 */
public class SessionHoldEvent extends Event {
    private final Session session;

    public SessionHoldEvent(Session session) {
        this.session = session;
    }

    /**
     * @return the session of the event
     */
    public Session getSession() {
        return session;
    }
}
