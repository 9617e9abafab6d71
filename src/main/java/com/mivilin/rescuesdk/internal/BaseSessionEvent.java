/*
 * Empty subclass of DeprecatedEvent that adds no fields or behavior of its own.
 */
package com.mivilin.rescuesdk.internal;

public class BaseSessionEvent extends DeprecatedEvent {
}
