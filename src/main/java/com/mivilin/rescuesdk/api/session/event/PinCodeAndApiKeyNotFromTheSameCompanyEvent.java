package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the PIN code and the API key belong to different companies.
 */
public class PinCodeAndApiKeyNotFromTheSameCompanyEvent extends WebsiteErrorEvent {

    public PinCodeAndApiKeyNotFromTheSameCompanyEvent(Session session) {
        super(session);
    }
}
