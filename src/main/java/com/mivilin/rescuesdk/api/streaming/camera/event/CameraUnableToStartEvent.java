package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * This event signifies that the camera could not be started, because it offers no usable format.
 */
public final class CameraUnableToStartEvent extends Event {
}
