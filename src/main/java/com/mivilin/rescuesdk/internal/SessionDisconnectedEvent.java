/*
 * A DisconnectedEvent for the given Session that adds nothing to its parent.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

public class SessionDisconnectedEvent extends DisconnectedEvent {

    public SessionDisconnectedEvent(Session session) {
        super(session);
    }
}
