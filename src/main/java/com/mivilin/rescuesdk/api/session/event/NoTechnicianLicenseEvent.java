package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that no technician license is available for the session.
 */
public class NoTechnicianLicenseEvent extends WebsiteErrorEvent {

    public NoTechnicianLicenseEvent(Session session) {
        super(session);
    }
}
