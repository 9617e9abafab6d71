package com.mivilin.rescuesdk.api.streaming.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * This event signifies that the streamed image was frozen or unfrozen. Supertype of the freeze events.
 */
public class StreamingFreezeStateEvent extends Event {
}
