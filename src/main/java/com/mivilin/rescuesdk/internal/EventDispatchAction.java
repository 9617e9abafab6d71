/*
 * A visitor that ignores the visited NameProvider and dispatches the Event fixed at construction;
 * every visit dispatches that same event again.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

public class EventDispatchAction implements Visitor<NameProvider> {
    Event event;
    EventDispatcher dispatcher;

    public EventDispatchAction(Event event, EventDispatcher dispatcher) {
        this.event = event;
        this.dispatcher = dispatcher;
    }

    @Override public void visit(NameProvider message) {
        dispatcher.dispatch(event);
    }
}
