package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingStoppedEvent;

/**
 * This event signifies that camera streaming has stopped.
 */
public final class CameraStreamingStoppedEvent extends StreamingStoppedEvent {
}
