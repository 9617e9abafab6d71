/*
 * Keeps one mutable MediaOptions object for a set of media controls and pushes it to every control
 * after each state change. Lifecycle callbacks such as onStart/onStop, pause/resume, freeze/start,
 * mute/unmute and flash change flags in the options and call applyToControls. Some of them also
 * send a command over the bound MediaSources and dispatch a camera streaming event. Audio-enabled
 * is recomputed on each push: it is true only when a media source is bound and release() has set
 * prepared.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingFrozenEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingPausedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingResumedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingUnfrozenEvent;
import com.mivilin.rescuesdk.internal.ext.AudioStreamingExtensionImpl;
import com.mivilin.rescuesdk.internal.ext.CameraStreamingExtensionImpl;

import java.util.Set;

import javax.inject.Inject;

/**
 * Camera Streamer is responsible for everything regarding the streaming started from the Camera.
 */
public class CameraStreamingController implements MediaController {

    public interface CameraStreamingControllerFactory {
        MediaController create(Set<MediaControl> mediaControls);
    }

    private final Set<MediaControl> mediaControls;
    private final EventDispatcher dispatcher;
    /**
     * The same instance is handed to every control; currentOptions changes it in place rather than
     * copying it.
     */
    private final MediaControl.MediaOptions options;

    /**
     * Set by release(), cleared by setMediaSources and stop; together with mediaSource it decides
     * audio-enabled.
     */
    private boolean prepared;

    /**
     * Set by startCapture and cleared by prepare; pause and resume read it to decide whether to
     * act.
     */
    private boolean inBackground;

    private MediaSources mediaSource;

    /**
     * Used by reset, startCapture, prepare, pause, resume and stop until setConfiguration replaces
     * it.
     */
    private Lifecycle2 lifecycle = ProxyFactory.createDefault(Lifecycle2.class);

    @Inject
    public CameraStreamingController(EventDispatcher dispatcher,
                                     @Assisted Set<MediaControl> mediaControls) {
        this.mediaControls = mediaControls;
        this.dispatcher = dispatcher;
        this.options = defaultOptions();
    }

    private void applyToControls() {
        for (MediaControl mediaControl : mediaControls) {
            mediaControl.applyOptions(currentOptions());
        }
    }

    private MediaControl.MediaOptions currentOptions() {
        // Example: after setMediaSources but before release(), prepared is false, so audio stays
        // disabled.
        options.setAudioEnabled(mediaSource != null && prepared);

        return options;
    }

    private static MediaControl.MediaOptions defaultOptions() {
        MediaControl.MediaOptions options = new MediaControl.MediaOptions();
        // Initial locked flag comes from the audio extension descriptor and initial remote flag
        // from the camera extension descriptor.
        options.setLocked(AudioStreamingExtensionImpl.descriptor.isEnabled());
        options.setRemote(CameraStreamingExtensionImpl.descriptor.isRemote());

        return options;
    }

    @Override
    public void start() {
        // Acts only when frozen, not remote and not visible; otherwise start changes nothing.
        if (options.isFrozen() && !options.isRemote() && !options.isVisible()) {
            options.setFrozen(false);
            applyToControls();
            if (mediaSource != null) {
                mediaSource.sendPause();
            }
            dispatcher.dispatch(new CameraStreamingUnfrozenEvent());
        }
    }

    @Override
    public void onStart() {
        options.setVisible(true);
        if(options.isHidden()){
            dispatcher.dispatch(new BaseAdapter2());
        }
        applyToControls();
    }

    @Override
    public void setMediaSources(MediaSources mediaSource,
                                Set<ClientFeature> clientFeatures) {
        this.mediaSource = mediaSource;
        prepared = false;

        for (MediaControl mediaControl : mediaControls) {
            mediaControl.bind(mediaSource, clientFeatures);
        }
        applyToControls();
    }

    @Override
    public void reset() {
        options.setPaused(true);
        applyToControls();
        // currentOptions recomputes audio-enabled here. Example: remote false, source bound,
        // release() called → lifecycle.start; with no source bound → lifecycle.stop.
        if (options.isRemote() || !currentOptions().isAudioEnabled()) {
            lifecycle.stop();
        } else {
            lifecycle.start();
        }
    }

    @Override
    public void flashOff() {
        options.setActive(false);
        applyToControls();
    }

    @Override
    public void flashOn() {
        options.setActive(true);
        applyToControls();
    }

    @Override
    public void freeze() {
        // Freezing happens only while the options are hidden; otherwise nothing is sent or
        // dispatched.
        if (options.isHidden()) {
            options.setFrozen(true);
            applyToControls();
            if (mediaSource != null) {
                mediaSource.sendStart();
            }
            dispatcher.dispatch(new CameraStreamingFrozenEvent());
        }
    }

    @Override
    public void onStop() {
        options.setVisible(false);
        applyToControls();
    }

    @Override
    public void release() {
        prepared = true;
        applyToControls();
    }

    @Override
    public void startCapture() {
        inBackground = true;
        if (!options.isRemote()) {
            lifecycle.start();
        }
    }

    @Override
    public void muteRecording() {
        options.setLocked(true);
        applyToControls();
        if (mediaSource != null) {
            mediaSource.sendStop();
        }
    }

    @Override
    public void prepare() {
        inBackground = false;
        if (options.isRemote()) {
            lifecycle.stop();
        }
    }

    @Override
    public void pause() {
        // Example: not remote, not in background, not hidden → remote is set and a paused event
        // fires. If it is already remote, pause does nothing.
        if (!options.isRemote() && (inBackground || !options.isHidden())) {
            options.setRemote(true);
            applyToControls();
            dispatcher.dispatch(new CameraStreamingPausedEvent());
            if (options.isFrozen()) {
                lifecycle.stop();
            }
        }
    }

    @Override
    public void resume() {
        // Example: remote, in background and not frozen → nothing happens; the same state but
        // frozen → it resumes and starts the lifecycle.
        if (options.isRemote() && (!inBackground || options.isFrozen())) {
            options.setRemote(false);
            dispatcher.dispatch(new CameraStreamingResumedEvent());
            if (options.isFrozen()) {
                lifecycle.start();
            }
            applyToControls();
        }
    }

    @Override
    public void stop() {
        // Clearing the source and prepared makes the apply below push audio as disabled.
        mediaSource = null;
        prepared = false;
        if (options.isFrozen()) {
            options.setFrozen(false);
            dispatcher.dispatch(new CameraStreamingUnfrozenEvent());
        }
        lifecycle.stop();
        applyToControls();
    }

    @Override
    public void stopRendering() {
        options.setPaused(false);
        applyToControls();
    }

    @Override
    public void unmuteRecording() {
        options.setLocked(false);
        applyToControls();
        if (mediaSource != null) {
            mediaSource.sendRelease();
        }
    }

    @Override
    public void setConfiguration(Lifecycle2 configuration) {
        // Swaps the lifecycle through ProxyFactory.orDefault for later lifecycle calls.
        this.lifecycle = ProxyFactory.orDefault(configuration, Lifecycle2.class);
    }
}
