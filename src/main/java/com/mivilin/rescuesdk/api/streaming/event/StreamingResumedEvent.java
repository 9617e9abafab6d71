package com.mivilin.rescuesdk.api.streaming.event;

/**
 * This event signifies that paused streaming has resumed.
 */
public class StreamingResumedEvent extends StreamingPauseStateEvent {
}
