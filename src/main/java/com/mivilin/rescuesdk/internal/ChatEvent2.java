/*
 * An Event subclass that adds no members of its own.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

public class ChatEvent2 extends Event {
}
