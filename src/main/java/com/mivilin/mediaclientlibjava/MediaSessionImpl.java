/*
 * Java side of one native media session. Each method reads the held native handle and forwards its
 * arguments unchanged to a matching native method, returning that method's result where there is
 * one. Instances come from MediaClientLibImpl.createMSMMediaSession, which wraps only a nonzero
 * handle. The class has no fields, so listeners, network, capture device, audio options and report
 * intervals set here are not kept in Java.
 */
package com.mivilin.mediaclientlibjava;

final class MediaSessionImpl extends ABaseReferenceHolder implements MediaSession {
    /**
     * Each listener setter hands the Java listener object straight to native code; this class
     * keeps no reference to it.
     */
    @Override public void setNetwork(Network network) {
        nativeSetNetwork(getReference(), network);
    }

    @Override public void setMediaSessionListener(final IMediaSessionListener mediaSessionListener) {
        nativeSetMediaSessionListener(getReference(), mediaSessionListener);
    }

    @Override public void setEndpointMessageListener(IEndpointMessageListener endpointMessageListener) {
        nativeSetEndpointMessageListener(getReference(), endpointMessageListener);
    }

    @Override public void setVideoCaptureListener(final IVideoCaptureListener videoCaptureListener) {
        nativeSetVideoCaptureListener(getReference(), videoCaptureListener);
    }

    @Override public void setRemoteVideoFrameListener(final IVideoFrameListener remoteVideoFrameListener) {
        nativeSetRemoteVideoFrameListener(getReference(), remoteVideoFrameListener);
    }

    @Override public void setLocalVideoFrameListener(final IVideoFrameListener localVideoFrameListener) {
        nativeSetLocalVideoFrameListener(getReference(), localVideoFrameListener);
    }

    @Override public void setSelectedPeer(String id) {
        nativeSetSelectedPeer(getReference(), id);
    }

    /**
     * The message goes to native code as a Java string; no encoding or checking happens here.
     */
    @Override public void sendEndpointMessage(String message) {
        nativeSendEndpointMessage(getReference(), message);
    }

    /**
     * The device and resolution are passed as Java objects rather than through getCPtr or
     * Resolution_GetInterfaceCPtr.
     */
    @Override public void setVideoCaptureDevice(IVideoCaptureDevice videoCaptureDevice, Resolution resolution) {
       nativeSetVideoCaptureDevice(getReference(), videoCaptureDevice, resolution);
    }

    /**
     * Interval setters pass the int through as is; Java does no range check, so 0 or negative
     * values reach native code unchanged.
     */
    @Override public void setCallQualityReportInterval(int periodInSeconds) {
        nativeSetCallQualityReportInterval(getReference(), periodInSeconds);
    }

    @Override public void setStatisticsReportInterval(int periodInSeconds) {
        nativeSetStatisticsReportInterval(getReference(), periodInSeconds);
    }

    @Override public void setUxReportInterval(int periodInSeconds) {
        nativeSetUxReportInterval(getReference(), periodInSeconds);
    }

    /**
     * A Java byte is signed, so only 0 to 127 can be passed as positive values; 30 arrives as 30,
     * while a cast from 200 would arrive as -56.
     */
    @Override public void setStreamSendingFps(byte framesPerSecond) {
        nativeSetStreamSendingFps(getReference(), framesPerSecond);
    }

    @Override public void setTrafficReportInterval(int periodInSeconds) {
        nativeSetTrafficReportInterval(getReference(), periodInSeconds);
    }

    @Override public void connect() {
        nativeConnect(getReference());
    }

    @Override public void disconnect() {
        nativeDisconnect(getReference());
    }

    /**
     * Playout start and stop return the native boolean result directly.
     */
    @Override public boolean startPlayout() {
        return nativeStartPlayout(getReference());
    }

    @Override public boolean stopPlayout() {
        return nativeStopPlayout(getReference());
    }

    @Override public void startLocalStreamRendering() {
        nativeStartLocalStreamRendering(getReference());
    }

    /**
     * The audio and video flags go through separately, so one call chooses each independently.
     */
    @Override public void startLocalStreamSending(final boolean audio, final boolean video) {
        nativeStartLocalStreamSending(getReference(), audio, video);
    }

    @Override public void stopLocalStreamRendering() {
        nativeStopLocalStreamRendering(getReference());
    }

    @Override public void stopLocalStreamSending(final boolean audio, final boolean video) {
        nativeStopLocalStreamSending(getReference(), audio, video);
    }

    @Override public void playTestSound() {
        nativePlayTestSound(getReference());
    }

    @Override public void release() {
        nativeRelease(getReference());
    }

    @Override public void setAudioOptions(AudioOptions audioOptions) {
        nativeSetAudioOptions(getReference(), audioOptions);
    }

    /**
     * The returned StreamInfo is built in native code for the given peer id.
     */
    @Override public StreamInfo getStreamInfo(String peerId) {
        return nativeGetStreamInfo(getReference(), peerId);
    }

    /**
     * Passes the event type and threshold together and returns the native boolean unchanged;
     * unsubscribeUXEvent needs only the event type.
     */
    @Override
    public boolean subscribeUXEvent(UserExperienceEventType eventType, double threshold) {
        return nativeSubscribeUXEvent(getReference(), eventType, threshold);
    }

    @Override
    public void unsubscribeUXEvent(UserExperienceEventType eventType) {
        nativeUnsubscribeUXEvent(getReference(), eventType);
    }

    /**
     * As with getStreamInfo, the TrafficReport object is created by native code and returned as
     * is.
     */
    @Override public TrafficReport getTrafficReport() {
        return nativeGetTrafficReport(getReference());
    }

    /**
     * Protected in a final class, so only code in this package, such as MediaClientLibImpl, can
     * build a session from a native handle.
     */
    protected MediaSessionImpl(long nativeReference) {
        super(nativeReference);
    }

    /**
     * Renaming any native declaration, changing its signature or moving this class breaks its
     * binding to the native library.
     */
    private native void nativeSetNetwork(long nativeClass, Network network);
    private native void nativeSetMediaSessionListener(long nativeClass, final IMediaSessionListener mediaSessionListener);
    private native void nativeSetVideoCaptureListener(long nativeClass, IVideoCaptureListener videoCaptureListener);
    private native void nativeSetRemoteVideoFrameListener(long nativeClass, IVideoFrameListener remoteVideoFrameListener);
    private native void nativeSetLocalVideoFrameListener(long nativeClass, IVideoFrameListener localVideoFrameListener);
    private native void nativeSetEndpointMessageListener(long reference, IEndpointMessageListener endpointMessageListener);
    private native void nativePlayTestSound(long nativeClass);
    private native void nativeSetAudioOptions(long nativeClass, AudioOptions audioOptions);
    private native void nativeSetSelectedPeer(long nativeClass, String id);
    private native void nativeSendEndpointMessage(long nativeClass, String message);
    private native void nativeSetVideoCaptureDevice(long nativeClass, IVideoCaptureDevice videoCaptureDevice, Resolution resolution);
    private native void nativeSetCallQualityReportInterval(long reference, int periodInSeconds);
    private native void nativeSetStatisticsReportInterval(long reference, int periodInSeconds);
    private native void nativeSetUxReportInterval(long reference, int periodInSeconds);
    private native void nativeSetStreamSendingFps(long nativeClass, byte framesPerSecond);
    private native void nativeSetTrafficReportInterval(long nativeClass, int periodInSeconds);
    private native void nativeConnect(long reference);
    private native void nativeDisconnect(long reference);
    private native boolean nativeStartPlayout(long nativeClass);
    private native boolean nativeStopPlayout(long nativeClass);
    private native void nativeStartLocalStreamRendering(long nativeClass);
    private native void nativeStartLocalStreamSending(long nativeClass, boolean audio, boolean video);
    private native void nativeStopLocalStreamRendering(long reference);
    private native void nativeStopLocalStreamSending(long nativeClass, boolean audio, boolean video);
    private native void nativeRelease(long reference);
    private native StreamInfo nativeGetStreamInfo(long reference, String peerId);

    private native boolean nativeSubscribeUXEvent(long reference, UserExperienceEventType eventType, double threshold);
    private native void nativeUnsubscribeUXEvent(long reference, UserExperienceEventType eventType);

    private native TrafficReport nativeGetTrafficReport(long reference);
};
