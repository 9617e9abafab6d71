package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that no API key was given.
 */
public class ApiKeyMissingEvent extends WebsiteErrorEvent {

    public ApiKeyMissingEvent(Session session) {
        super(session);
    }
}
