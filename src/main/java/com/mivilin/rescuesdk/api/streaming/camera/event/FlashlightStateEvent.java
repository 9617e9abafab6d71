package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * This event signifies that the flashlight was turned on or off. Supertype of {@link FlashlightTurnedOnEvent} and {@link FlashlightTurnedOffEvent}.
 */
public class FlashlightStateEvent extends Event {
}
