/*
 * Forwarding base for MediaSession. Each method here calls the same method on the wrapped session
 * with the same arguments and returns its result unchanged, so a subclass overrides only the calls
 * it wants to alter. No state is kept beyond the wrapped session, and nothing is checked, buffered
 * or reordered on the way through.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.AudioOptions;
import com.mivilin.mediaclientlibjava.IEndpointMessageListener;
import com.mivilin.mediaclientlibjava.IMediaSessionListener;
import com.mivilin.mediaclientlibjava.IVideoCaptureDevice;
import com.mivilin.mediaclientlibjava.IVideoCaptureListener;
import com.mivilin.mediaclientlibjava.IVideoFrameListener;
import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.mediaclientlibjava.Network;
import com.mivilin.mediaclientlibjava.Resolution;
import com.mivilin.mediaclientlibjava.StreamInfo;
import com.mivilin.mediaclientlibjava.TrafficReport;
import com.mivilin.mediaclientlibjava.UserExperienceEventType;

public abstract class MediaSessionDelegate implements MediaSession {

    /**
     * Protected so subclasses can call the wrapped session directly, bypassing their own overrides
     * of these methods.
     */
    protected MediaSession session;

    /**
     * Stored without a null check, so a null session fails on the first forwarded call rather than
     * here.
     */
    public MediaSessionDelegate(MediaSession session) {
        this.session = session;
    }

    @Override
    public void connect() {
        session.connect();
    }

    @Override
    public void disconnect() {
        session.disconnect();
    }

    /**
     * The report object is whatever the wrapped session returns, including null.
     */
    @Override
    public TrafficReport getTrafficReport() {
         return session.getTrafficReport();
    }

    @Override
    public void playTestSound() {
        session.playTestSound();
    }

    /**
     * Reaches only the wrapped session; anything a subclass holds is not released here.
     */
    @Override
    public void release() {
        session.release();
    }

    @Override
    public void sendEndpointMessage(String message) {
        session.sendEndpointMessage(message);
    }

    @Override
    public void setAudioOptions(AudioOptions audioOptions) {
        session.setAudioOptions(audioOptions);
    }

    @Override
    public void setCallQualityReportInterval(int i) {
        session.setCallQualityReportInterval(i);
    }

    /**
     * Listeners are registered on the wrapped session itself, so their callbacks come from it and
     * never pass through this class or its subclasses.
     */
    @Override
    public void setEndpointMessageListener(IEndpointMessageListener iEndpointMessageListener) {
        session.setEndpointMessageListener(iEndpointMessageListener);
    }

    @Override
    public void setLocalVideoFrameListener(IVideoFrameListener iVideoFrameListener) {
        session.setLocalVideoFrameListener(iVideoFrameListener);
    }

    @Override
    public void setMediaSessionListener(IMediaSessionListener iMediaSessionListener) {
        session.setMediaSessionListener(iMediaSessionListener);
    }

    @Override
    public void setNetwork(Network network) {
        session.setNetwork(network);
    }

    @Override
    public void setRemoteVideoFrameListener(IVideoFrameListener iVideoFrameListener) {
        session.setRemoteVideoFrameListener(iVideoFrameListener);
    }

    @Override
    public void setSelectedPeer(String s) {
        session.setSelectedPeer(s);
    }

    @Override
    public void setStatisticsReportInterval(int i) {
        session.setStatisticsReportInterval(i);
    }

    @Override
    public StreamInfo getStreamInfo(String s) {
        return session.getStreamInfo(s);
    }

    @Override
    public void setStreamSendingFps(byte b) {
        session.setStreamSendingFps(b);
    }

    @Override
    public void setTrafficReportInterval(int i) {
        session.setTrafficReportInterval(i);
    }

    @Override
    public void setUxReportInterval(int i) {
        session.setUxReportInterval(i);
    }

    /**
     * Device and resolution are passed on together, null values included.
     */
    @Override
    public void setVideoCaptureDevice(IVideoCaptureDevice iVideoCaptureDevice,
                                      Resolution resolution) {
        session.setVideoCaptureDevice(iVideoCaptureDevice, resolution);
    }

    @Override
    public void setVideoCaptureListener(IVideoCaptureListener iVideoCaptureListener) {
        session.setVideoCaptureListener(iVideoCaptureListener);
    }

    @Override
    public void startLocalStreamRendering() {
        session.startLocalStreamRendering();
    }

    /**
     * Both flags keep their positions, so their meaning is the wrapped session's.
     */
    @Override
    public void startLocalStreamSending(boolean b, boolean b1) {
        session.startLocalStreamSending(b, b1);
    }

    /**
     * The success flag is the wrapped session's own result, as for stopPlayout below.
     */
    @Override
    public boolean startPlayout() {
        return session.startPlayout();
    }

    @Override
    public void stopLocalStreamRendering() {
        session.stopLocalStreamRendering();
    }

    @Override
    public void stopLocalStreamSending(boolean b, boolean b1) {
        session.stopLocalStreamSending(b, b1);
    }

    @Override
    public boolean stopPlayout() {
        return session.stopPlayout();
    }

    /**
     * The threshold and the result pass through unchanged, and unsubscribing likewise touches only
     * the wrapped session's subscriptions.
     */
    @Override
    public boolean subscribeUXEvent(UserExperienceEventType userExperienceEventType, double v) {
        return session.subscribeUXEvent(userExperienceEventType, v);
    }

    @Override
    public void unsubscribeUXEvent(UserExperienceEventType userExperienceEventType) {
        session.unsubscribeUXEvent(userExperienceEventType);
    }
}
