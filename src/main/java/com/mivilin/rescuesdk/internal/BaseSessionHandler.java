/*
 * A subtype of ControlEvent that declares no members of its own.
 */
package com.mivilin.rescuesdk.internal;

public class BaseSessionHandler extends ControlEvent {
}
