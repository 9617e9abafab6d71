package com.mivilin.rescuesdk.internal;

/**
 * Callback that is handed a Listener acting as its source.
 */
public interface ValueListener {
    void onSource(Listener source);
}
