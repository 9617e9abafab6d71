package com.mivilin.mediaclientlibjava;

/**
 * Receives the state changes of a {@link MediaSession}.
 */
public interface IMediaSessionListener {

    void OnConnected();

    void OnUserExperienceChanged(UserExperienceEventType eventType, boolean active);

    void OnUserExperienceChanged(String peerId, UserExperienceEventType eventType, boolean active);

    void OnNewStream(String peerId);

    void OnClosed();

    void OnLocalVideoSendingStarted();

    void OnLocalVideoSendingStopped();

    void OnCallQualityChanged(CallQuality callQuality);

    void OnLocalAudioSendingStopped();

    void OnLocalAudioSendingStarted();

    void OnPlayoutVolumeLevelChanged(float level);

    void OnRecordingVolumeLevelChanged(float level);

    void OnSessionError(ErrorCode errorCode, String message);

    void OnDisconnected();

    void OnDataChannelClosed();

    void OnDataChannelConnected();

    void OnPeerDisconnected(String peerId);
}
