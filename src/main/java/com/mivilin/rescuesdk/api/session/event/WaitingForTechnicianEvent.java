package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the session is connected and waits for a technician.
 */
public class WaitingForTechnicianEvent extends ConnectionStateEvent {

    public WaitingForTechnicianEvent(Session session) {
        super(session);
    }
}
