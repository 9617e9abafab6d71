/*
 * Wraps a MediaSession through MediaSessionDelegate and remembers whether local audio is being
 * sent and whether playout runs. Repeated start or stop calls are therefore not forwarded twice.
 * Each real change in audio sending dispatches exactly one RecordingUnmutedEvent or
 * RecordingMutedEvent on the injected dispatcher. Video requests are passed on with the audio flag
 * cleared whenever the audio part does not apply.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.audio.event.RecordingMutedEvent;
import com.mivilin.rescuesdk.api.streaming.audio.event.RecordingUnmutedEvent;

public class AudioEventSession extends MediaSessionDelegate {
    private final EventDispatcher dispatcher;
    private boolean recording;
    private boolean playing;

    public AudioEventSession(MediaSession session, EventDispatcher dispatcher) {
        super(session);
        this.dispatcher = dispatcher;
    }

    @Override
    public void startLocalStreamSending(boolean audio, boolean video) {
        // When audio is already being sent, the audio request is dropped and only video is
        // forwarded, e.g. recording true and a call with (true, true) becomes super(false, true).
        // A call with (true, false) then does nothing at all.
        if (!this.recording && audio) {
            super.startLocalStreamSending(true, video);
            this.recording = true;
            this.dispatcher.dispatch(new RecordingUnmutedEvent());
        } else if (video) {
            super.startLocalStreamSending(false, true);
        }

    }

    @Override
    public boolean startPlayout() {
        boolean result = false;
        if (!this.playing) {
            result = super.startPlayout();
            // The flag follows the delegate's result, so a failed start leaves playing false and a
            // later call tries again.
            this.playing = result;
        }

        return result;
    }

    @Override
    public void stopLocalStreamSending(boolean audio, boolean video) {
        // Mirrors startLocalStreamSending: audio is stopped and RecordingMutedEvent is sent only
        // if audio was recorded as sending, otherwise only the video request is forwarded.
        if (this.recording && audio) {
            super.stopLocalStreamSending(true, video);
            this.recording = false;
            this.dispatcher.dispatch(new RecordingMutedEvent());
        } else if (video) {
            super.stopLocalStreamSending(false, true);
        }

    }

    @Override
    public boolean stopPlayout() {
        boolean result = false;
        if (this.playing) {
            result = super.stopPlayout();
            // If the delegate reports failure, playing stays true so the stop can be retried.
            this.playing = !result;
        }

        return result;
    }
}
