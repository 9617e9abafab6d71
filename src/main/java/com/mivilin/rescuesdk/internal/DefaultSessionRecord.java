/*
 * Empty subclass of ControlEvent that adds no members.
 */
package com.mivilin.rescuesdk.internal;

public class DefaultSessionRecord extends ControlEvent {
}
