package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.Technician;

/**
 * This event signifies that a technician has joined the session.
 */
public class ConnectedEvent extends ConnectionStateEvent {
    private final Technician technician;

    public ConnectedEvent(Technician technician, Session session) {
        super(session);
        this.technician = technician;
    }

    /**
     * @return the technician who joined
     */
    public Technician getTechnician() {
        return technician;
    }
}
