package com.mivilin.rescuesdk.internal;

/**
 * Tells that the connection to the technician's console has closed.
 */
public class ConnectionClosedEvent extends InternalEvent {
}
