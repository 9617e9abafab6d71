package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.event.StreamingFreezeStateEvent;

/**
 * This event signifies that the technician froze the camera image.
 */
public final class CameraStreamingFrozenEvent extends StreamingFreezeStateEvent {
}
