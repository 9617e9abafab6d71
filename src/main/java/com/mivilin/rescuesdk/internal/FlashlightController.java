/*
 * Applies MediaOptions to a MediaSession by starting or stopping local video sending and local
 * rendering, and by switching a flashlight held by a per-session FlashController. Results are
 * written back into the options object. The constructor registers the instance with the
 * EventDispatcher. The two @Subscribe handlers turn FallbackEvent and CapturerStoppedEvent into
 * flashlight availability events, but only when the device has a flashlight. applyOptions must run
 * before onFlashlightUnavailable, because only applyOptions sets the state it reads.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.google.inject.name.Named;
import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightAvailableEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightUnavailableEvent;
import com.mivilin.rescuesdk.internal.ext.CameraStreamingExtensionImpl;

import java.util.Set;

public class FlashlightController implements MediaControl {
    private final EventDispatcher dispatcher;
    private final boolean hasFlashlight;
    private final MediaSession session;
    private final FlashController flashlight;
    /**
     * The options' hidden flag is used as the record that local video sending is running, and the
     * muted flag as the record that local rendering is running. The field is null until
     * applyOptions is called.
     */
    private MediaControl.MediaOptions state;

    @Inject
    FlashlightController(EventDispatcher dispatcher, @Named("hasFlashlight") boolean hasFlashlight, FlashlightController2.FlashlightControllerFactory controllerFactory, @Assisted MediaSession session) {
        this.session = session;
        this.dispatcher = dispatcher;
        this.flashlight = controllerFactory.create(session);
        this.hasFlashlight = hasFlashlight;
        // Registering here lets the @Subscribe handlers receive events from construction on.
        dispatcher.add(this);
    }

    private void stopSending() {
        // The guard keeps the session from being told to stop sending when sending is not recorded
        // as running; startSending guards the opposite way.
        if (this.state.isHidden()) {
            this.session.stopLocalStreamSending(false, true);
            this.state.setHidden(false);
        }

    }

    private void startSending() {
        if (!this.state.isHidden()) {
            this.session.startLocalStreamSending(false, true);
            this.state.setHidden(true);
        }

    }

    private void stopRendering() {
        // Same guard pattern as for sending, using the muted flag as the rendering record.
        if (this.state.isMuted()) {
            this.session.stopLocalStreamRendering();
            this.state.setMuted(false);
        }

    }

    private void startRendering() {
        if (!this.state.isMuted()) {
            this.session.startLocalStreamRendering();
            this.state.setMuted(true);
        }

    }

    @Override
    public void applyOptions(MediaControl.MediaOptions options) {
        this.state = options;
        boolean stopRendering;
        boolean stopSending;
        // Both stop flags start true and are cleared only when the matching start condition holds,
        // so any option that fails a condition turns that output off at the end.
        stopSending = stopRendering = true;
        // Example: audio enabled, not frozen, not visible and not remote keeps sending on; the
        // same options with remote set leave stopSending true, and sending stops at the end.
        if (this.state.isAudioEnabled() && !this.state.isFrozen() && !this.state.isVisible() && !this.state.isRemote()) {
            this.startSending();
            stopSending = false;
        }

        // Rendering also requires shouldDisableFlash to be false, i.e. not the case of a remote
        // option while the camera streaming extension is unavailable.
        if (this.state.isPaused() && !this.state.isFrozen() && !this.state.isVisible() && !this.shouldDisableFlash()) {
            this.startRendering();
            stopRendering = false;
        }

        // The active flag is the requested flashlight state. After switching, it is overwritten
        // with the real state, so a flashOn that fails leaves active false.
        if (this.state.isActive() && !this.flashlight.isFlashOn()) {
            this.flashlight.flashOn();
            this.state.setActive(this.flashlight.isFlashOn());
        }

        if (!this.state.isActive() && this.flashlight.isFlashOn()) {
            this.flashlight.flashOff();
            this.state.setActive(this.flashlight.isFlashOn());
        }

        // Stops run last, after the starts and the flashlight step.
        if (stopRendering) {
            this.stopRendering();
        }

        if (stopSending) {
            this.stopSending();
        }

    }

    @Subscribe
    public void onFlashlightAvailable(FallbackEvent event) {
        if (this.hasFlashlight) {
            this.dispatcher.dispatch(new FlashlightAvailableEvent());
        }

    }

    @Subscribe
    public void onFlashlightUnavailable(CapturerStoppedEvent event) {
        if (this.hasFlashlight) {
            // Forces the requested state off, announces the flashlight as unavailable, then turns
            // the light off if it is still lit, and records the real state again.
            this.state.setActive(false);
            this.dispatcher.dispatch(new FlashlightUnavailableEvent());
            if (!this.state.isActive() && this.flashlight.isFlashOn()) {
                this.flashlight.flashOff();
                this.state.setActive(this.flashlight.isFlashOn());
            }
        }

    }

    /**
     * True only for a remote option while the camera streaming extension's descriptor reports it
     * is not available.
     */
    private boolean shouldDisableFlash() {
        return this.state.isRemote() && !CameraStreamingExtensionImpl.descriptor.isAvailable();
    }

    @Override
    public void bind(MediaSources handler, Set<ClientFeature> features) {
        // Only the handler is used: it becomes the flashlight's listener, and the feature set is
        // ignored.
        this.flashlight.setListener(handler);
    }

    public interface FlashlightControllerFactory extends MediaControl.MediaControlFactory {
    }
}
