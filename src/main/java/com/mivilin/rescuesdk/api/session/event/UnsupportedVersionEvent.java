package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the website does not support this version of the SDK.
 */
public class UnsupportedVersionEvent extends WebsiteErrorEvent {

    public UnsupportedVersionEvent(Session session) {
        super(session);
    }
}
