package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the Rescue website refused to start the session.
 *
 * <p>Supertype of the events for each error the website reports.
 */
public class WebsiteErrorEvent extends ConnectionErrorEvent {

    public WebsiteErrorEvent(Session session) {
        super(session);
    }
}
