package com.mivilin.rescuesdk.internal;

/**
 * Audio routing for streaming: audio focus for senders, headset listeners that are paused and
 * resumed on plug changes, and the speaker and call modes.
 */
public interface StreamingController2 {
    void setCommunicationMode();

    boolean isHeadsetConnected();

    boolean requestFocus(Sender sender);

    void addHeadsetListener(PausableTask task);

    boolean releaseFocus(Sender sender);

    void removeHeadsetListener(PausableTask task);

    void setSpeakerphone(boolean speakerOn);

    void setNormalMode();
}
