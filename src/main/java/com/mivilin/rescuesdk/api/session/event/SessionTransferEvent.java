package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the technician is transferring the session to another technician.
 */
public class SessionTransferEvent extends Event {
    private final Session session;

    public SessionTransferEvent(Session session) {
        this.session = session;
    }

    /**
     * @return the session of the event
     */
    public Session getSession() {
        return session;
    }
}
