/*
 * ConnectingEvent subtype built with the session being connected. It adds nothing beyond the
 * superclass constructor.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.ConnectingEvent;

public class SessionConnectingEvent extends ConnectingEvent {

    public SessionConnectingEvent(Session session) {
        super(session);
    }
}
