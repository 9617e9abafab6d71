package com.mivilin.rescuesdk.api.streaming.camera.event;

/**
 * This event signifies that the flashlight was turned on.
 */
public final class FlashlightTurnedOnEvent extends FlashlightStateEvent {
}
