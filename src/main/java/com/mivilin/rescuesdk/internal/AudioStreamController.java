/*
 * Drives audio streaming for one media session. bind records the sources listener and whether the
 * client offers AUDIO_STREAM; applyOptions reacts to changes of the audio-enabled and locked
 * flags; start and stop turn playout and local sending on and off. Options changes are ignored
 * until bind has reported the feature, and the stored options begin with audio disabled and
 * unlocked. Turning audio on or off hands the guarded sender to the state listener and dispatches
 * an availability event.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.audio.event.AudioStreamingAvailableEvent;
import com.mivilin.rescuesdk.api.streaming.audio.event.AudioStreamingUnavailableEvent;

import java.util.Set;

public class AudioStreamController implements MediaControl, Sender {
    private final EventDispatcher dispatcher;
    private final StateListener stateListener;
    private final GuardedSender guardedSender;

    private MediaSession mediaSession;
    private MediaOptions options;
    /**
     * Set only in bind; while false, applyOptions does nothing.
     */
    private boolean audioStreamEnabled;
    private MediaSources listener;

    @Inject
    public AudioStreamController(EventDispatcher dispatcher,
                                 CallStateChecker callStateChecker,
                                 StateListener stateListener,
                                 AudioStateController audioStateController,
                                 @Assisted MediaSession mediaSession) {
        this.dispatcher = dispatcher;
        this.stateListener = stateListener;
        // The guarded sender is built around this controller, and this one instance is what the
        // state listener receives and what bind and release reset.
        this.guardedSender = new GuardedSender(callStateChecker, this);
        // The given session is wrapped twice and the field ends up holding the outer wrapper, so
        // calls pass through the playout-aware layer, then the event layer, then the injected
        // session.
        this.mediaSession = new AudioEventSession(mediaSession, dispatcher);
        this.mediaSession = new PlayoutAwareSession(this.mediaSession, audioStateController);
        this.options = createDefaultOptions();
    }

    @Override
    public void applyOptions(MediaOptions newOptions) {
        // Before bind, or when the client lacks AUDIO_STREAM, incoming options are dropped and the
        // stored options keep their defaults.
        if (!audioStreamEnabled) {
            return;
        }

        if (hasChanged(newOptions)) {
            handleChange(newOptions);
        }
    }

    @Override
    public void bind(MediaSources listener, Set<ClientFeature> clientFeatures) {
        this.listener = listener;
        this.audioStreamEnabled = clientFeatures.contains(ClientFeature.AUDIO_STREAM);
        guardedSender.reset();
    }

    @Override
    public void start() {
        // Playout starts only when the stored options have audio enabled. Local sending then
        // follows the lock flag: locked stops sending and unlocked starts it.
        startPlayoutIfNeeded();

        if (options.isAudioEnabled()) {
            updateLocalSending();
        }
    }

    @Override
    public void stop() {
        // Local sending is stopped whatever the options say, while playout is stopped only if
        // audio is enabled.
        stopPlayoutIfNeeded();
        stopLocalSending();
    }

    private void handleChange(MediaOptions newOptions) {
        // The old state is kept so the branches below can compare before and after, and at most
        // one of them runs. With audio disabled in both and only locked changing, none runs and
        // only the new options are stored.
        MediaOptions oldOptions = this.options.copy();
        this.options = newOptions.copy();

        if (options.isAudioEnabled() && !oldOptions.isAudioEnabled()) {
            // Enabling does not start sending here; sending begins on the next start, or on a
            // later locked change while audio stays enabled.
            startStreaming();
        }

        if (!options.isAudioEnabled() && oldOptions.isAudioEnabled()) {
            stopStreaming();
        }

        if (options.isAudioEnabled() && oldOptions.isAudioEnabled()) {
            // Audio stayed on, so the change was to locked: true stops local sending, false starts
            // it.
            refreshLocalSending();
        }
    }

    private boolean hasChanged(MediaOptions newOptions) {
        // Only these two flags are compared, and handleChange runs only when one of them differs.
        return options.isAudioEnabled() != newOptions.isAudioEnabled() || options.isLocked() != newOptions.isLocked();
    }

    private void refreshLocalSending() {
        updateLocalSending();
    }

    private void stopStreaming() {
        stopLocalSending();
        // This runs after the options already have audio disabled, so it stops playout without the
        // enabled check that stopPlayoutIfNeeded makes.
        stopPlayoutAndRelease();

        stateListener.onOpened(guardedSender);
        dispatcher.dispatch(new AudioStreamingUnavailableEvent());
    }

    private void updateLocalSending() {
        if (options.isLocked()) {
            stopLocalSending();
        } else {
            startLocalSending();
        }
    }

    private void startStreaming() {
        stateListener.onClosed(guardedSender);
        dispatcher.dispatch(new AudioStreamingAvailableEvent());
    }

    private void startLocalSending() {
        mediaSession.startLocalStreamSending(true, false);
    }

    private void startPlayoutIfNeeded() {
        // listener comes from bind, and options can only become audio-enabled after bind, so it is
        // in place here if bind received one.
        if (options.isAudioEnabled() && mediaSession.startPlayout()) {
            listener.sendPutOnHold();
        }
    }

    private void stopLocalSending() {
        mediaSession.stopLocalStreamSending(true, false);
    }

    private void stopPlayoutIfNeeded() {
        // sendBlank is sent only when stopPlayout reports true.
        if (options.isAudioEnabled() && mediaSession.stopPlayout()) {
            listener.sendBlank();
        }
    }

    private void stopPlayoutAndRelease() {
        if (mediaSession.stopPlayout()) {
            listener.sendBlank();
        }

        // Resets the guarded sender, as bind does, before stopStreaming hands it to the state
        // listener.
        guardedSender.reset();
    }

    private static MediaOptions createDefaultOptions() {
        MediaOptions options = new MediaOptions();
        // Because audio starts disabled, the first applyOptions that enables audio counts as a
        // change.
        options.setAudioEnabled(false);
        options.setLocked(false);

        return options;
    }
}
