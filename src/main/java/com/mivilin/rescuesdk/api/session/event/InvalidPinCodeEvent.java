package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the given PIN code is not valid.
 */
public class InvalidPinCodeEvent extends WebsiteErrorEvent {

    public InvalidPinCodeEvent(Session session) {
        super(session);
    }
}
