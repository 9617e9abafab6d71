/*
 * Event that carries a command, which getQuality returns.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

public class VideoQualityEvent extends Event {
    private final Command command;

    public VideoQualityEvent(Command command) {
        this.command = command;
    }

    public Command getQuality() {
        return command;
    }
}
