package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that no technician is available to take the session.
 */
public class NoTechnicianAvailableEvent extends WebsiteErrorEvent {
    private final String details;

    public NoTechnicianAvailableEvent(Session session, String details) {
        super(session);
        this.details = details;
    }

    /**
     * @return the details the website gave, or null
     */
    public String getDetails() {
        return details;
    }
}
