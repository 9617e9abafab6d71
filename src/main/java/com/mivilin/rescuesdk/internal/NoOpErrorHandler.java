/*
 * Empty BaseEvent subclass that adds no fields or behavior.
 */
package com.mivilin.rescuesdk.internal;

public class NoOpErrorHandler extends BaseEvent {
}
