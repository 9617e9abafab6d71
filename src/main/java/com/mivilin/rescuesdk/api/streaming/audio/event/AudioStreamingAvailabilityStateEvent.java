package com.mivilin.rescuesdk.api.streaming.audio.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * This event signifies whether audio streaming can be used. Supertype of {@link AudioStreamingAvailableEvent} and {@link AudioStreamingUnavailableEvent}.
 */
public class AudioStreamingAvailabilityStateEvent extends Event {
}
