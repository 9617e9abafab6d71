/*
 * Notified with the new state whenever waiting for a technician changes.
 */
package com.mivilin.rescuesdk.internal;

public interface ToggleListener {
    void onStateChanged(boolean waitingForTech);
}
