package com.mivilin.rescuesdk.api.streaming.audio.event;

/**
 * This event signifies that audio streaming cannot be used.
 */
public final class AudioStreamingUnavailableEvent extends AudioStreamingAvailabilityStateEvent {
}
