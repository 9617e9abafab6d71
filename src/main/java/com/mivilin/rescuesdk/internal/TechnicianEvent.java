/*
 * Event that carries a Technician to subscribers.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.session.Technician;

public class TechnicianEvent extends Event {
    /**
     * Fixed at construction and not checked, so it may be null.
     */
    private final Technician technician;

    public TechnicianEvent(Technician technician) {
        this.technician = technician;
    }

    public Technician getTechnician() {
        return technician;
    }
}
