/*
 * Stand-in for the WebRTC camera stack (org.webrtc_lmi, a renamed WebRTC fork), which this build cannot have.
 * Only the members the SDK calls are here.
 */
package org.webrtc_lmi;

import java.nio.ByteBuffer;

/**
 * A video frame: its pixel buffer, rotation and time stamp.
 */
public class VideoFrame {

    /**
     * The pixels of a frame.
     */
    public interface Buffer {
        int getWidth();

        int getHeight();

        I420Buffer toI420();

        /** Gives back a reference that toI420 handed out. */
        void release();
    }

    /**
     * Pixels in I420 layout: a full-size Y plane and half-size U and V planes.
     */
    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }
}
