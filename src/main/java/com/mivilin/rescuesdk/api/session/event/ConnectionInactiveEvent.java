package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the session's connection is not active.
 */
public class ConnectionInactiveEvent extends ConnectionStateEvent {

    public ConnectionInactiveEvent(Session session) {
        super(session);
    }
}
