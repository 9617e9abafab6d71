/*
 * Accepts every argument list, and handling one always reports the enabled state, true, to the
 * listener.
 */
package com.mivilin.rescuesdk.internal;

import java.util.List;

public class AllowAllPolicy implements CommandHandler {

    @Override
    public boolean canHandle(List<String> args) {
        return true;
    }

    @Override
    public void handle(ToggleListener handler, List<String> args) {
        handler.onStateChanged(true);
    }
}
