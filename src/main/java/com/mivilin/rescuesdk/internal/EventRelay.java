/*
 * Wraps each incoming command in a VideoQualityEvent for the dispatcher and never filters anything
 * out, since accepts returns true for every command.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

/**
 * Relays incoming commands via the event system.
 */
public class EventRelay implements CommandFilter {
    private final EventDispatcher dispatcher;

    @Inject
    public EventRelay(EventDispatcher eventDispatcher) {
        dispatcher = eventDispatcher;
    }

    @Override
    public boolean accepts(Command command) {
        dispatcher.dispatch(new VideoQualityEvent(command));
        return true;
    }
}
