/*
 * Ties the injected event handlers to one session. The constructor subscribes each handler, and
 * the registry itself, to the dispatcher. The first DisconnectedEvent unsubscribes the registry
 * and then every handler.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

import java.util.Set;

public class HandlerRegistry {
    private final EventDispatcher dispatcher;
    private final Set<Object> handlers;

    @Inject
    public HandlerRegistry(EventDispatcher dispatcher, @EventHandlers Set<Object> handlers) {
        this.dispatcher = dispatcher;
        this.handlers = handlers;

        for (Object handler : handlers) {
            dispatcher.add(handler);
        }

        dispatcher.add(this);
    }

    @Subscribe
    public void onDisconnected(DisconnectedEvent e) {
        dispatcher.remove(this);

        for (Object handler : handlers) {
            dispatcher.remove(handler);
        }
    }
}
