package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingFreezeStateEvent;

/**
 * This event signifies that the camera image is no longer frozen.
 */
public final class CameraStreamingUnfrozenEvent extends StreamingFreezeStateEvent {
}
