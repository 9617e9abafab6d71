/*
 * Keeps no listeners: both adding and removing call the listener's onActivated at once, so it is
 * never notified later.
 */
package com.mivilin.rescuesdk.internal;

public final class NoOpNotifier implements ListenerRegistry {
    @Override
    public void addListener(ListenerRegistry.Listener listener) {
        listener.onActivated();
    }

    @Override
    public void removeListener(ListenerRegistry.Listener listener) {
        listener.onActivated();
    }
}
