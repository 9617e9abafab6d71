/*
 * An empty subclass of DeprecatedEvent that adds no members of its own.
 */
package com.mivilin.rescuesdk.internal;

public class BaseAdapter2 extends DeprecatedEvent {
}
