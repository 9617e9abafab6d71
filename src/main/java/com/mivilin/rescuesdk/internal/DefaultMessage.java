/*
 * Event type with nothing beyond what it inherits from InternalEvent.
 */
package com.mivilin.rescuesdk.internal;

public class DefaultMessage extends InternalEvent {
    public DefaultMessage() {}
}
