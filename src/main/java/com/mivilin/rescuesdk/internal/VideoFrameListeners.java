/*
 * FrameSink receives each frame from the media library, converts its buffer to I420, and copies it
 * into a single reusable I420Frame. It replaces that frame only when strides or size change, and
 * notifies the RenderControl of the new size when it does. Because the same object is handed over
 * every time, the next frame overwrites what the receiver was given. I420Frame holds three direct
 * ByteBuffers and checks the format before every copy. wrap is the public entry point that returns
 * a FrameSink.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.IVideoFrameListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.webrtc_lmi.VideoFrame;

/**
 * Adapters that copy incoming video frames into reusable I420 buffers and hand them to a
 * RenderControl.
 */
public class VideoFrameListeners {

    public interface FrameObserver {
        void onFrame(I420Frame frame);
        void onResize(int width, int height);
    }

    static class FrameSink implements IVideoFrameListener {

        /**
         * Reused across frames while the format matches; replaced by a new allocation, never
         * resized, when it does not.
         */
        private I420Frame copy;
        private RenderControl listener;

        public FrameSink(RenderControl listener) {
            this.listener = listener;
        }

        /**
         * Example: a 640x480 frame with strides 640, 320, 320 following a 1280x720 frame allocates
         * planes of 307200, 153600 and 153600 bytes. It calls setSize(640, 480) before the frame
         * is passed on, so the size always precedes the first frame of that format.
         */
        private void copyFrame(VideoFrame.Buffer buffer) {
            VideoFrame.I420Buffer i420 = buffer.toI420();
            if (copy == null || !copy.matches(buffer)) {
                int[] strides = new int[] {i420.getStrideY(), i420.getStrideU(), i420.getStrideV()};
                copy = new I420Frame(buffer.getWidth(), buffer.getHeight(), strides, null);

                listener.setSize(buffer.getWidth(), buffer.getHeight());
            }
            copy.fill(i420);
            listener.setListener(copy);
            // Released once its data has been copied into the frame; matches releases its own
            // separate conversion.
            i420.release();
        }

        @Override
        public void OnFrame(VideoFrame frame, String s) {
            copyFrame(frame.getBuffer());
        }
    }

    public static class I420Frame {
        public final int width;
        public final int height;
        public final int[] strides;
        public final ByteBuffer[] planes;

        /**
         * Exactly three strides are required. With null planes, each plane is allocated as a
         * direct buffer of its stride times the full height; otherwise the given array is stored
         * as it is.
         */
        public I420Frame(int width, int height, int[] strides, @RuntimeAnnotation ByteBuffer[] planes) {
            this.width = width;
            this.height = height;
            if (strides.length != 3) {
                throw new AssertionError("yuvStrides.length must be 3");
            } else {
                this.strides = strides;
                if (planes == null) {
                    this.planes = new ByteBuffer[] {
                            ByteBuffer.allocateDirect(strides[0] * height),
                            ByteBuffer.allocateDirect(strides[1] * height),
                            ByteBuffer.allocateDirect(strides[2] * height)
                    };
                } else {
                    this.planes = planes;
                }
            }
        }

        /**
         * Copies the whole source, from position 0 to its capacity, into dst at dst's current
         * position, then resets dst to span its full capacity. put throws BufferOverflowException
         * if the source holds more than dst has room for.
         */
        private void copyPlane(ByteBuffer src, ByteBuffer dst) {
            ((Buffer) src).position(0).limit(src.capacity());
            dst.put(src);
            ((Buffer) dst).position(0).limit(dst.capacity());
        }

        public I420Frame fill(VideoFrame.I420Buffer buffer) {
            // Each destination is rewound first so that its copy starts at offset 0.
            if (!matches(buffer)) {
                throw new RuntimeException("Mismatched dimensions!  Source: " +
                        buffer.toString() + ", destination: " + this.toString());
            } else {
                ((Buffer) this.planes[0]).rewind();
                copyPlane(buffer.getDataY(), this.planes[0]);
                ((Buffer) this.planes[1]).rewind();
                copyPlane(buffer.getDataU(), this.planes[1]);
                ((Buffer) this.planes[2]).rewind();
                copyPlane(buffer.getDataV(), this.planes[2]);
                return this;
            }
        }

        /**
         * Converts to I420 only to read the strides, and releases that conversion before
         * returning.
         */
        public boolean matches(VideoFrame.Buffer buffer) {
            VideoFrame.I420Buffer i420Buffer = buffer.toI420();
            boolean result = Arrays.equals(strides, new int[] {i420Buffer.getStrideY(), i420Buffer.getStrideU(), i420Buffer.getStrideV()})
                    && width == buffer.getWidth()
                    && height == buffer.getHeight();
            i420Buffer.release();
            return result;
        }

        /**
         * Destinations are not rewound here; this relies on new buffers, and on copyPlane leaving
         * each destination at position 0.
         */
        public I420Frame copyFrom(I420Frame source) {
            if (!this.sameFormat(source)) {
                throw new RuntimeException("Mismatched dimensions!  Source: " +
                        source.toString() + ", destination: " + this.toString());
            } else {
                this.copyPlane(source.planes[0], this.planes[0]);
                this.copyPlane(source.planes[1], this.planes[1]);
                this.copyPlane(source.planes[2], this.planes[2]);
                return this;
            }
        }

        /**
         * Two frames match when all three strides, the width and the height are equal.
         */
        public boolean sameFormat(I420Frame other) {
            return Arrays.equals(this.strides, other.strides) &&
                    this.width == other.width &&
                    this.height == other.height;
        }

        @Override
        public String toString() {
            // Example: "640x480:640:320:320".
            return this.width + "x" + this.height + ":" + this.strides[0] + ":" + this.strides[1] + ":" + this.strides[2];
        }
    }

    /**
     * Every call returns a new FrameSink with its own reusable frame.
     */
    public static IVideoFrameListener wrap(RenderControl listener) {
        return new FrameSink(listener);
    }
}
