package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the session is closing.
 */
public class DisconnectingEvent extends ConnectionStateEvent {

    public DisconnectingEvent(Session session) {
        super(session);
    }
}
