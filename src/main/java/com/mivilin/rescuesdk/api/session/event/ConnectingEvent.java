package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the session started connecting.
 */
public class ConnectingEvent extends ConnectionStateEvent {

    public ConnectingEvent(Session session) {
        super(session);
    }
}
