/*
 * An event type that adds no members to BaseEvent.
 */
package com.mivilin.rescuesdk.internal;

public class AbstractStatusEvent extends BaseEvent {
}
