/*
 * A ControlEvent subclass with no members of its own.
 */
package com.mivilin.rescuesdk.internal;

public class ReconnectPolicy extends ControlEvent {
}
