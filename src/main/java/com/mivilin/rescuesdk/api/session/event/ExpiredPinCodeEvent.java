package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the given PIN code has expired.
 */
public class ExpiredPinCodeEvent extends WebsiteErrorEvent {

    public ExpiredPinCodeEvent(Session session) {
        super(session);
    }
}
