/*
 * Combines StreamingClient, Connection and LifecycleListener, adds start, and re-declares onStart
 * and onStop.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.streaming.StreamingClient;

public interface SessionStreamingClient extends StreamingClient, Connection, LifecycleListener {
    void start();

    @Override
    void onStart();

    @Override
    void onStop();
}
