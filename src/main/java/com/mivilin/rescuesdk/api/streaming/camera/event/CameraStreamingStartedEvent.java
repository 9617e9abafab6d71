package com.mivilin.rescuesdk.api.streaming.camera.event;

import com.mivilin.rescuesdk.api.streaming.StreamingClient;
import com.mivilin.rescuesdk.api.streaming.event.StreamingStateEvent;

/**
 * This event signifies that camera streaming has started; the client it carries controls the stream.
 */
public final class CameraStreamingStartedEvent extends StreamingStateEvent {
    private final StreamingClient streamingClient;

    public CameraStreamingStartedEvent(StreamingClient streamingClient) {
        this.streamingClient = streamingClient;
    }

    /**
     * @return the client that pauses, resumes and stops the stream
     */
    public StreamingClient getStreamingClient() {
        return streamingClient;
    }
}
