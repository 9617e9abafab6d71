package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.internal.SessionDisconnectingEvent;

/**
 * This event signifies that the end user initiated closure of the session.
 */
public final class SessionClosedByUserEvent extends SessionDisconnectingEvent {
    /**
     * Carries only the session. Subscribers tell it from SessionClosedByTechEvent only by class.
     */
    public SessionClosedByUserEvent(Session session) {
        super(session);
    }
}
