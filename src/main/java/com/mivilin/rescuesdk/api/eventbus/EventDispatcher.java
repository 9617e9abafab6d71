package com.mivilin.rescuesdk.api.eventbus;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * The event bus of a session.
 *
 * <p>Listeners are objects with methods annotated with {@link Subscribe}; each such method is called with the
 * dispatched events of its parameter type.
 */
public interface EventDispatcher {

    /**
     * Registers the {@link Subscribe} methods of the given listener.
     *
     * @param listener the object to register
     */
    void add(Object listener);

    /**
     * Unregisters a listener added with {@link #add(Object)}.
     *
     * @param listener the object to unregister
     */
    void remove(Object listener);

    /**
     * Delivers the event to every subscriber of its type.
     *
     * @param event the event to deliver
     */
    void dispatch(Event event);
}
