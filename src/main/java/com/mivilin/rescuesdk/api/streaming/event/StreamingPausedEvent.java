package com.mivilin.rescuesdk.api.streaming.event;

/**
 * This event signifies that streaming is paused.
 */
public class StreamingPausedEvent extends StreamingPauseStateEvent {
}
