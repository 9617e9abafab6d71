package com.mivilin.rescuesdk.internal;

/**
 * Enables stream features, reports stream availability and status, and keeps listeners.
 */
public interface StreamManager {

    void enableStreams(ClientFeature... features );

    boolean isStreamAvailable(OutputChannel stream);

    SessionOptions getStreamStatus();

    void addListener(Listener listener);

    void removeListener(Listener listener);
}
