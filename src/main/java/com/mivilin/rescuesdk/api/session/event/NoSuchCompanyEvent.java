package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the given company does not exist.
 */
public class NoSuchCompanyEvent extends WebsiteErrorEvent {

    public NoSuchCompanyEvent(Session session) {
        super(session);
    }
}
