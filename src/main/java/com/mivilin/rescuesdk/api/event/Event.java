package com.mivilin.rescuesdk.api.event;

/**
 * Base class of every event dispatched on an {@link com.mivilin.rescuesdk.api.eventbus.EventDispatcher}.
 *
 * <p>Subscribers of this type receive every event of the bus.
 */
public abstract class Event {
}
