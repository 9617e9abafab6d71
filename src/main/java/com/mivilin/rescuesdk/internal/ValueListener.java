package com.mivilin.rescuesdk.internal;

/**
 * Callback that is handed a ListenerRegistry.Listener acting as its source.
 */
public interface ValueListener {
    void onSource(ListenerRegistry.Listener source);
}
