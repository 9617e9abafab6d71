package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

/**
 * While the manager is locked, playout changes leave audio alone. pause and resume always toggle
 * it.
 */
public class AudioStateController implements PausableTask, PlayoutListener {

    StreamingController2 manager;

    @Inject
    public AudioStateController(StreamingController2 manager) {
        this.manager = manager;
    }

    @Override
    public void onPlayoutStarted() {
        manager.addHeadsetListener(this);
        if(!manager.isHeadsetConnected()) {
            manager.setSpeakerphone(true);
        }
    }

    @Override
    public void onPlayoutStopped() {
        if (!manager.isHeadsetConnected()) {
            manager.setSpeakerphone(false);
        }

        // Removed only after the audio update, so the task is still registered while audio is
        // switched off.
        manager.removeHeadsetListener(this);
    }

    @Override
    public void pause() {
        manager.setSpeakerphone(false);
    }

    @Override
    public void resume() {
        manager.setSpeakerphone(true);
    }
}
