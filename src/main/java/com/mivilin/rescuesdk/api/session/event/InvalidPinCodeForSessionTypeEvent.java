package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the given PIN code is not valid for this type of session.
 */
public class InvalidPinCodeForSessionTypeEvent extends WebsiteErrorEvent {

    public InvalidPinCodeForSessionTypeEvent(Session session) {
        super(session);
    }
}
