/*
 * Empty subclass of DeprecatedEvent that adds no members of its own.
 */
package com.mivilin.rescuesdk.internal;

public class BaseHolder extends DeprecatedEvent {
}
