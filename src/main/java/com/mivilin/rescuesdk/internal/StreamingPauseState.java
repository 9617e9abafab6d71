/*
 * Tracks whether streaming is paused by listening for paused and resumed events; isPaused reports
 * the last one seen.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.streaming.event.StreamingPausedEvent;
import com.mivilin.rescuesdk.api.streaming.event.StreamingResumedEvent;

public class StreamingPauseState {

    /**
     * Stays false until the first StreamingPausedEvent arrives.
     */
    private boolean paused;

    @Subscribe
    public void onStreamingPaused(final StreamingPausedEvent streamingPausedEvent) {
        this.paused = true;
    }

    @Subscribe
    public void onStreamingResumed(final StreamingResumedEvent streamingResumedEvent) {
        this.paused = false;
    }

    public boolean isPaused() {
        return this.paused;
    }
}
