package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the given API key is disabled.
 */
public class ApiKeyDisabledEvent extends WebsiteErrorEvent {

    public ApiKeyDisabledEvent(Session session) {
        super(session);
    }
}
