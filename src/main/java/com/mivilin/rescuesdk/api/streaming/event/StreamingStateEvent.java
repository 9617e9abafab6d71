package com.mivilin.rescuesdk.api.streaming.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * This event signifies a change of the streaming state. Supertype of the streaming state events; the bus keeps the latest one for listeners added later.
 */
public class StreamingStateEvent extends Event {
}
