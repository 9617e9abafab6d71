package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the session lost its connection and tries to connect again.
 */
public class ReconnectingEvent extends ConnectionStateEvent {

    public ReconnectingEvent(Session session) {
        super(session);
    }
}
