package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingResumedEvent;

/**
 * This event signifies that paused camera streaming has resumed.
 */
public final class CameraStreamingResumedEvent extends StreamingResumedEvent {
}
