package com.mivilin.mediaclientlibjava;

import org.webrtc_lmi.VideoFrame;

/**
 * Receives the video frames of a session, for rendering.
 */
public interface IVideoFrameListener {

    void OnFrame(VideoFrame frame, String streamId);
}
