package com.mivilin.rescuesdk.api.streaming.camera.event;

/**
 * This event signifies that the flashlight was turned off.
 */
public final class FlashlightTurnedOffEvent extends FlashlightStateEvent {
}
