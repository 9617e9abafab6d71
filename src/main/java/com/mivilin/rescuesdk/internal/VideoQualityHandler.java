/*
 * Filters incoming commands for the videoquality command and turns its first argument into a
 * session event on the dispatcher. accepts returns true only when such an event was dispatched.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.Locale;

public class VideoQualityHandler implements CommandFilter {
    private static final String COMMAND_NAME = "videoquality";

    private final EventDispatcher dispatcher;

    @Inject
    public VideoQualityHandler(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean accepts(Command command) {
        // The name must match exactly and case-sensitively, so Videoquality is rejected.
        if (!command.getName().equals(COMMAND_NAME)) {
            return false;
        }

        // A videoquality command with no arguments is rejected, and arguments after the first are
        // ignored.
        if (command.argCount() < 1) {
            return false;
        }

        // Only lowercase quality names are accepted
        String qualityString = command.getArg(0);
        // An argument with any uppercase letter, such as High, is rejected here before the enum
        // lookup is tried.
        if (!qualityString.toLowerCase(Locale.US).equals(qualityString)) {
            return false;
        }

        try {
            // The uppercased name must equal a constant; otherwise valueOf throws, and the catch
            // turns that into false.
            SessionEventType quality = SessionEventType.valueOf(qualityString.toUpperCase(Locale.US));
            dispatcher.dispatch(quality.asEvent());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
