package com.mivilin.rescuesdk.api.streaming.audio.event;

/**
 * This event signifies that the microphone is muted: the technician does not hear the local sounds.
 */
public final class RecordingMutedEvent extends RecordingMuteStateEvent {
}
