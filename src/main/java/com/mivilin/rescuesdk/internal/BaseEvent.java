/*
 * Declares an abstract Event subtype that adds no members of its own.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

public abstract class BaseEvent extends Event {
}
