package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the given API key is not known.
 */
public class ApiKeyDoesNotExistEvent extends WebsiteErrorEvent {

    public ApiKeyDoesNotExistEvent(Session session) {
        super(session);
    }
}
