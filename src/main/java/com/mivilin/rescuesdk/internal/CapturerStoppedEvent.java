/*
 * Event with no data, dispatched when the camera capturer reports it has stopped.
 */
package com.mivilin.rescuesdk.internal;

public class CapturerStoppedEvent extends ChatEvent2 {
    public CapturerStoppedEvent() {
    }
}
