package com.mivilin.mediaclientlibjava;

/**
 * The video source of a session: told where to deliver the captured frames.
 */
public interface IVideoCaptureListener {

    /**
     * @param frameSink the sink for the captured frames, or null to stop delivering them
     */
    void onVideoFrameSinkChange(IVideoFrameSink frameSink);
}
