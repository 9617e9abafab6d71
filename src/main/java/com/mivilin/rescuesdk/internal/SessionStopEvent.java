package com.mivilin.rescuesdk.internal;

/**
 * The chat session whose start SessionReadyEvent reported has stopped.
 */
public class SessionStopEvent extends InternalEvent {
}
