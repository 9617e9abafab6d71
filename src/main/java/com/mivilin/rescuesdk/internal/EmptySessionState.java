/*
 * Empty subclass of RemoteStateEvent that adds no members.
 */
package com.mivilin.rescuesdk.internal;

public class EmptySessionState extends RemoteStateEvent {
}
