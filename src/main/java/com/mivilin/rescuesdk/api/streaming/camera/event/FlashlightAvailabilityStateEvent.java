package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * This event signifies whether the flashlight can be used. Supertype of {@link FlashlightAvailableEvent} and {@link FlashlightUnavailableEvent}.
 */
public class FlashlightAvailabilityStateEvent extends Event {
}
