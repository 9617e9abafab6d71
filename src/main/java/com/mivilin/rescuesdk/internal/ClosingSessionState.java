package com.mivilin.rescuesdk.internal;

/**
 * State while the connections of an ended session are being closed. Every call does nothing.
 */
public class ClosingSessionState extends AbstractNoOpConnection {
}
