package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the session could not connect again.
 */
public class ReconnectingFailedEvent extends ConnectionStateEvent {

    public ReconnectingFailedEvent(Session session) {
        super(session);
    }
}
