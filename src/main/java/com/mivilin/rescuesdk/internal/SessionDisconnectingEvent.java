/*
 * Concrete DisconnectingEvent for a session; it only passes the session to the superclass.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.DisconnectingEvent;

public class SessionDisconnectingEvent extends DisconnectingEvent {

    public SessionDisconnectingEvent(final Session session) {
        super(session);
    }
}
