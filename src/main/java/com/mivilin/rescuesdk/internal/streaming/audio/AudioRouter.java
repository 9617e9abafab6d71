/*
 * Routes audio-focus and headset-plug events to two listener lists and exposes the AudioManager
 * mode and speaker switches. Sender listeners join through requestFocus and are started or stopped
 * from onAudioFocusChange. PausableTask listeners join through addHeadsetListener and are paused
 * or resumed by the inner receiver. The receiver is registered when the first headset listener is
 * added and unregistered when the list empties, so add and remove calls must come in pairs.
 */
package com.mivilin.rescuesdk.internal.streaming.audio;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.internal.PausableTask;
import com.mivilin.rescuesdk.internal.Sender;
import com.mivilin.rescuesdk.internal.StreamingController2;

import java.util.ArrayList;
import java.util.List;

public class AudioRouter implements AudioManager.OnAudioFocusChangeListener, StreamingController2 {
    private final Context context;
    private final AudioManager audioManager;
    /**
     * Each entry stays in this list until releaseFocus removes it, whatever the focus request
     * returned.
     */
    private final List<Sender> focusListeners = new ArrayList<>();
    private final List<PausableTask> headsetListeners = new ArrayList<>();
    private final HeadsetPlugReceiver headsetReceiver = new HeadsetPlugReceiver();
    private IntentFilter headsetFilter;

    @Inject
    public AudioRouter(Context context, AudioManager audioManager) {
        this.context = context;
        this.audioManager = audioManager;
        headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    }

    private void notifyFocusGained() {
        for (Sender focusListener : focusListeners) {
            focusListener.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void notifyFocusLost() {
        for (Sender focusListener : focusListeners) {
            focusListener.stop();
        }
    }

    @Override
    public boolean releaseFocus(Sender listener) {
        focusListeners.remove(listener);
        // Focus is abandoned for the whole router, because this object is the single callback
        // passed to every request.
        return audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void removeHeadsetListener(PausableTask listener) {
        headsetListeners.remove(listener);
        // Unregisters only when the last listener leaves. The catch covers unregistering a
        // receiver that is not registered, such as a remove with no earlier add.
        if (headsetListeners.isEmpty()) {
            try {
                context.unregisterReceiver(headsetReceiver);
            } catch (IllegalArgumentException e) {
                // receiver was not registered
            }

        }
    }

    @Override
    public boolean requestFocus(Sender listener) {
        focusListeners.add(listener);
        // Asks for lasting focus on the voice-call stream. The return value only reports whether
        // focus was granted now; later changes arrive through onAudioFocusChange.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

    }

    @Override
    public void addHeadsetListener(PausableTask listener) {
        // Registers only on the first listener, matching the unregister when the list empties.
        if (headsetListeners.isEmpty()) {
            context.registerReceiver(headsetReceiver, headsetFilter);
        }
        headsetListeners.add(listener);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient, duckable and permanent losses are all handled alike by stopping every Sender.
        // Any other value, such as a transient gain, is ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                notifyFocusGained();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS:
                notifyFocusLost();
                break;

        }
    }

    @Override
    public void setNormalMode() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public boolean isHeadsetConnected() {
        return audioManager.isWiredHeadsetOn();
    }

    @Override
    public void setSpeakerphone(boolean speakerOn) {
        audioManager.setSpeakerphoneOn(speakerOn);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void setCommunicationMode() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_HEADSET_PLUG: {
                    // Reads the current wired state from AudioManager, not from the intent's
                    // extras. A plugged-in headset pauses every task, and an unplugged one resumes
                    // them all.
                    boolean headset = audioManager.isWiredHeadsetOn();
                    if (headset) {
                        for (PausableTask pauseTask : headsetListeners) {
                            pauseTask.pause();
                        }
                    } else {
                        for (PausableTask pauseTask : headsetListeners) {
                            pauseTask.resume();
                        }
                    }
                }
                    break;

            }
        }
    }
}
