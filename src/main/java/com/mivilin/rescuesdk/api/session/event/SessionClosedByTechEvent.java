package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.internal.SessionDisconnectingEvent;

/**
 * This event signifies that the technician initiated session closure.
 */
public final class SessionClosedByTechEvent extends SessionDisconnectingEvent {
    /**
     * Carries only the session. It differs from SessionClosedByUserEvent only by type.
     */
    public SessionClosedByTechEvent(Session session) {
        super(session);
    }
}
