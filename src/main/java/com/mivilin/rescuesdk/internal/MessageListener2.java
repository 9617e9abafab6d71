/*
 * Receives parsed commands, which may throw IOException, and a notice when the source closes.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

public interface MessageListener2 {

    void onMessage(ParsedCommand message) throws IOException;

    void onClosed();
}
