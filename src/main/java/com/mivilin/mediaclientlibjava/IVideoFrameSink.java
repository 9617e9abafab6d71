/*
 * Forwards video frames into a native sink; the private constructor leaves creation, with the sink
 * pointer, to native code.
 */
package com.mivilin.mediaclientlibjava;

import org.webrtc_lmi.VideoFrame;

public class IVideoFrameSink {
    private long nativeSinkPointer;

    private IVideoFrameSink(long nativeSinkPointer) {
        this.nativeSinkPointer = nativeSinkPointer;
    }

    public void OnFrame(VideoFrame videoFrame) {
        nativeOnFrame(videoFrame);
    }

    private native void nativeOnFrame(VideoFrame videoFrame);
}
