package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the API key and the package name of the app belong to different companies.
 */
public class ApiKeyAndPackageNameNotFromTheSameCompanyEvent extends WebsiteErrorEvent {

    public ApiKeyAndPackageNameNotFromTheSameCompanyEvent(Session session) {
        super(session);
    }
}
