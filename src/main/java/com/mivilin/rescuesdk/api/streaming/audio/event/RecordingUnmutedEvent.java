package com.mivilin.rescuesdk.api.streaming.audio.event;

/**
 * This event signifies that the microphone is unmuted: the technician hears the local sounds.
 */
public final class RecordingUnmutedEvent extends RecordingMuteStateEvent {
}
