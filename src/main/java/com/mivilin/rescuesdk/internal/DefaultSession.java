/*
 * Declares a ControlEvent subtype with no members of its own.
 */
package com.mivilin.rescuesdk.internal;

public class DefaultSession extends ControlEvent {
}
