package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * This event signifies that the given channel does not exist.
 */
public class NoSuchChannelEvent extends WebsiteErrorEvent {

    public NoSuchChannelEvent(Session session) {
        super(session);
    }
}
