package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the package name of the app was not sent.
 */
public class PackageNameMissingEvent extends WebsiteErrorEvent {

    public PackageNameMissingEvent(Session session) {
        super(session);
    }
}
