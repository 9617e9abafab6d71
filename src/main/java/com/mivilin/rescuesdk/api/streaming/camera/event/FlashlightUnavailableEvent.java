package com.mivilin.rescuesdk.api.streaming.camera.event;

/**
 * This event signifies that the flashlight cannot be used.
 */
public final class FlashlightUnavailableEvent extends FlashlightAvailabilityStateEvent {
}
