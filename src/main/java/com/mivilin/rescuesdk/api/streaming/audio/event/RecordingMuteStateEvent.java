package com.mivilin.rescuesdk.api.streaming.audio.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * This event signifies that the microphone was muted or unmuted. Supertype of {@link RecordingMutedEvent} and {@link RecordingUnmutedEvent}.
 */
public class RecordingMuteStateEvent extends Event {
}
