/*
 * Empty subclass of BaseEvent that adds no state or behaviour of its own.
 */
package com.mivilin.rescuesdk.internal;

public class DefaultSessionCommand extends BaseEvent {
}
