/*
 * Declares an empty deprecated Event subclass with no added fields or behaviour.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

@Deprecated
public class DeprecatedEvent extends Event {
}
