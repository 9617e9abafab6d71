package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.ConnectingEvent;

/**
 * A connecting event that also carries the controller for the EULA and consent prompts.
 */
public class ConnectingDetailsEvent extends ConnectingEvent {
    public final CompositeController details;

    public ConnectingDetailsEvent(CompositeController details, Session session) {
        super(session);
        this.details = details;
    }
}
