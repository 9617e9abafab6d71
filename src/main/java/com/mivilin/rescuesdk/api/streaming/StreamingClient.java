package com.mivilin.rescuesdk.api.streaming;

/**
 * Controls a running stream. Delivered by {@code CameraStreamingStartedEvent}.
 */
public interface StreamingClient {

    /**
     * Pauses the stream.
     */
    void pause();

    /**
     * Resumes a paused stream.
     */
    void resume();

    /**
     * Stops the stream for good.
     */
    void stop();
}
