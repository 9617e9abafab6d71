package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingPausedEvent;

/**
 * This event signifies that camera streaming is paused.
 */
public final class CameraStreamingPausedEvent extends StreamingPausedEvent {
}
