/*
 * Receives start, stop, pause and resume notifications, each with its StreamingClient.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.streaming.StreamingClient;

public interface StreamingListener {
    void onStarted(StreamingClient streamingClient);

    void onStopped(StreamingClient streamingClient);

    void onPaused(StreamingClient streamingClient);

    void onResumed(StreamingClient streamingClient);
}
