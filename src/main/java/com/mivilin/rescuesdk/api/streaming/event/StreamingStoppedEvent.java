package com.mivilin.rescuesdk.api.streaming.event;

/**
 * This event signifies that streaming has stopped.
 */
public class StreamingStoppedEvent extends StreamingStateEvent {
}
