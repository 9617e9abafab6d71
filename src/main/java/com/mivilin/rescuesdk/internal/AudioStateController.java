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
        manager.addTask(this);
        if(!manager.isLocked()) {
            manager.setAudioEnabled(true);
        }
    }

    @Override
    public void onPlayoutStopped() {
        if (!manager.isLocked()) {
            manager.setAudioEnabled(false);
        }

        // Removed only after the audio update, so the task is still registered while audio is
        // switched off.
        manager.removeTask(this);
    }

    @Override
    public void pause() {
        manager.setAudioEnabled(false);
    }

    @Override
    public void resume() {
        manager.setAudioEnabled(true);
    }
}
