/*
 * Stand-in for the WebRTC camera stack (org.webrtc_lmi, a renamed WebRTC fork), which this build cannot have.
 * Only the members the SDK calls are here.
 */
package org.webrtc_lmi;

import java.nio.ByteBuffer;

/**
 * An I420 buffer in Java memory.
 */
public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;
    private final int strideY;
    private final int strideUV;

    private JavaI420Buffer(int width, int height, ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV,
                           int strideY, int strideUV) {
        this.width = width;
        this.height = height;
        this.dataY = dataY;
        this.dataU = dataU;
        this.dataV = dataV;
        this.strideY = strideY;
        this.strideUV = strideUV;
    }

    /**
     * Allocates a buffer of the given size, with strides equal to the plane widths.
     */
    public static JavaI420Buffer allocate(int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        return new JavaI420Buffer(width, height,
                ByteBuffer.allocateDirect(width * height),
                ByteBuffer.allocateDirect(chromaWidth * chromaHeight),
                ByteBuffer.allocateDirect(chromaWidth * chromaHeight),
                width, chromaWidth);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        return this;
    }

    /**
     * Java memory needs no freeing: the garbage collector takes the planes.
     */
    @Override
    public void release() {
    }

    @Override
    public ByteBuffer getDataY() {
        return dataY.slice();
    }

    @Override
    public ByteBuffer getDataU() {
        return dataU.slice();
    }

    @Override
    public ByteBuffer getDataV() {
        return dataV.slice();
    }

    @Override
    public int getStrideY() {
        return strideY;
    }

    @Override
    public int getStrideU() {
        return strideUV;
    }

    @Override
    public int getStrideV() {
        return strideUV;
    }
}
