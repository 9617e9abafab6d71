package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectingEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.api.session.event.GeneralErrorEvent;
import com.mivilin.rescuesdk.api.session.event.WebsiteErrorEvent;

/**
 * Passes public events straight through, turns internal website errors into GeneralErrorEvent, passes
 * the internal Connecting and Disconnected events on as what they extend, and drops every other
 * internal event.
 */
public class EventForwarder3 {
    private final EventDispatcher dispatcher;

    public EventForwarder3(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Subscribe
    public void onEvent(Event event) {
        Class<? extends Event> aClass = event.getClass();
        // Decided by package name, so any class under the internal package counts as internal
        // whatever it extends.
        if (!aClass.getName().startsWith("com.mivilin.rescuesdk.internal")) {
            dispatcher.dispatch(event);
        } else if (event instanceof WebsiteErrorEvent) {
            // For example, an internal subclass named Foo gives "The Rescue website returned an
            // error (Foo)".
            String reason = String.format("The Rescue website returned an error (%s)", aClass.getSimpleName());
            WebsiteErrorEvent myEvent = (WebsiteErrorEvent) event;
            GeneralErrorEvent generalErrorEvent = new GeneralErrorEvent(myEvent.getSession(), reason);
            dispatcher.dispatch(generalErrorEvent);
        } else if (event instanceof ConnectingEvent || event instanceof DisconnectedEvent) {
            // e.g. SessionConnectingEvent, SessionDisconnectedEvent: the app waits for these.
            dispatcher.dispatch(event);
        }
    }

}
