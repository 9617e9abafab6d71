package com.mivilin.rescuesdk.api.streaming.audio.event;

/**
 * This event signifies that audio streaming can be used.
 */
public final class AudioStreamingAvailableEvent extends AudioStreamingAvailabilityStateEvent {
}
