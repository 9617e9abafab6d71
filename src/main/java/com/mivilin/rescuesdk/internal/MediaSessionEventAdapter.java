/*
 * Listens to the media client library's session callbacks and turns some of them into internal
 * events on the injected EventDispatcher. Connecting, closing, and the start and stop of local
 * video sending each dispatch a new event object, with no data from the callback. Session errors
 * are only logged. Every other callback, including disconnect, audio, volume, quality, stream and
 * data channel callbacks, is ignored.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.mediaclientlibjava.CallQuality;
import com.mivilin.mediaclientlibjava.ErrorCode;
import com.mivilin.mediaclientlibjava.IMediaSessionListener;
import com.mivilin.mediaclientlibjava.UserExperienceEventType;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaSessionEventAdapter implements IMediaSessionListener {
    private final Logger logger = LoggerFactory.getLogger(getClass().getName());
    /**
     * Receives the internal events built below; each callback makes a fresh event instance.
     */
    private final EventDispatcher eventBus;

    @Inject
    public MediaSessionEventAdapter(EventDispatcher eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void OnConnected() {
        // Connection is reported as an EmptySessionState event carrying no data.
        eventBus.dispatch(new EmptySessionState());
    }

    @Override
    public void OnUserExperienceChanged(UserExperienceEventType userExperienceEventType, boolean b) {

    }

    @Override
    public void OnUserExperienceChanged(String s, UserExperienceEventType userExperienceEventType, boolean b) {

    }

    @Override
    public void OnNewStream(String s) {

    }

    @Override
    public void OnClosed() {
        // Closure is reported as a ClosedEvent.
        eventBus.dispatch(new ClosedEvent());
    }

    @Override
    public void OnLocalVideoSendingStarted() {

        // Local video starting is reported as a BaseHolder event.
        eventBus.dispatch(new BaseHolder());
    }

    @Override
    public void OnLocalVideoSendingStopped() {
        // Local video stopping is reported as a BaseSessionEvent.
        eventBus.dispatch(new BaseSessionEvent());
    }

    @Override
    public void OnCallQualityChanged(CallQuality callQuality) {

    }

    @Override
    public void OnLocalAudioSendingStopped() {

    }

    @Override
    public void OnLocalAudioSendingStarted() {

    }

    @Override
    public void OnPlayoutVolumeLevelChanged(float v) {

    }

    @Override
    public void OnRecordingVolumeLevelChanged(float v) {

    }

    @Override
    public void OnSessionError(ErrorCode errorCode, String str) {
        // Only logged; no event is dispatched, so subscribers do not learn of the error from this
        // adapter.
        logger.error("MediaSession OnSessionError: " + str + " Code: " + errorCode.toString());
    }

    /**
     * No event is dispatched here for a disconnect.
     */
    @Override
    public void OnDisconnected() {

    }

    @Override
    public void OnDataChannelClosed() {

    }

    @Override
    public void OnDataChannelConnected() {

    }

    @Override
    public void OnPeerDisconnected(String s) {

    }
}
