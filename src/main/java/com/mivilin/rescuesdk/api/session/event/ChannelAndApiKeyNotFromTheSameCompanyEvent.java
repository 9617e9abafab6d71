package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the channel and the API key belong to different companies.
 */
public class ChannelAndApiKeyNotFromTheSameCompanyEvent extends WebsiteErrorEvent {

    public ChannelAndApiKeyNotFromTheSameCompanyEvent(Session session) {
        super(session);
    }
}
