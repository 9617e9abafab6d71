/*
 * Event with no members of its own; MediaSessionEventAdapter dispatches one when the media session
 * reports it has closed.
 */
package com.mivilin.rescuesdk.internal;

public class ClosedEvent extends RemoteStateEvent {
}
