package com.mivilin.rescuesdk.api.streaming.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * This event signifies that streaming was paused or resumed. Supertype of {@link StreamingPausedEvent} and {@link StreamingResumedEvent}.
 */
public class StreamingPauseStateEvent extends Event {
}
