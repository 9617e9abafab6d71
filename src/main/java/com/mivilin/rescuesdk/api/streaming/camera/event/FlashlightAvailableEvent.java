package com.mivilin.rescuesdk.api.streaming.camera.event;

/**
 * This event signifies that the flashlight can be used.
 */
public final class FlashlightAvailableEvent extends FlashlightAvailabilityStateEvent {
}
