package com.mivilin.mediaclientlibjava;

/**
 * A media session: sends the local camera (and microphone) stream to the peer and reports its state to the
 * {@link IMediaSessionListener}. Signalling goes through the {@link Network} it was created with.
 */
public interface MediaSession {

    void setNetwork(Network network);

    void setMediaSessionListener(IMediaSessionListener mediaSessionListener);

    void setEndpointMessageListener(IEndpointMessageListener endpointMessageListener);

    void setVideoCaptureListener(IVideoCaptureListener videoCaptureListener);

    void setRemoteVideoFrameListener(IVideoFrameListener remoteVideoFrameListener);

    void setLocalVideoFrameListener(IVideoFrameListener localVideoFrameListener);

    void setSelectedPeer(String id);

    void sendEndpointMessage(String message);

    void setVideoCaptureDevice(IVideoCaptureDevice videoCaptureDevice, Resolution resolution);

    void setCallQualityReportInterval(int periodInSeconds);

    void setStatisticsReportInterval(int periodInSeconds);

    void setUxReportInterval(int periodInSeconds);

    void setStreamSendingFps(byte framesPerSecond);

    void setTrafficReportInterval(int periodInSeconds);

    void connect();

    void disconnect();

    boolean startPlayout();

    boolean stopPlayout();

    void startLocalStreamRendering();

    void startLocalStreamSending(boolean audio, boolean video);

    void stopLocalStreamRendering();

    void stopLocalStreamSending(boolean audio, boolean video);

    void playTestSound();

    void release();

    void setAudioOptions(AudioOptions audioOptions);

    StreamInfo getStreamInfo(String peerId);

    boolean subscribeUXEvent(UserExperienceEventType eventType, double threshold);

    void unsubscribeUXEvent(UserExperienceEventType eventType);

    TrafficReport getTrafficReport();
}
