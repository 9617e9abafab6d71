/*
 * Stand-in for the WebRTC camera stack (org.webrtc_lmi, a renamed WebRTC fork), which this build cannot have.
 * Only the members the SDK calls are here.
 */
package org.webrtc_lmi;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * A source of video frames.
 */
public interface VideoCapturer {

    /**
     * Receives the captured frames and the capture state.
     */
    interface CapturerObserver {
        void onCapturerStarted(boolean success);

        void onCapturerStopped();

        void onFrameCaptured(VideoFrame frame);

        /**
         * Delivers an NV21 frame as an I420 {@link VideoFrame}.
         */
        default void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp) {
            JavaI420Buffer buffer = JavaI420Buffer.allocate(width, height);
            ByteBuffer y = buffer.getDataY();
            ByteBuffer u = buffer.getDataU();
            ByteBuffer v = buffer.getDataV();
            y.put(data, 0, width * height);
            int chroma = ((width + 1) / 2) * ((height + 1) / 2);
            for (int i = 0; i < chroma; i++) {
                v.put(data[width * height + 2 * i]);
                u.put(data[width * height + 2 * i + 1]);
            }
            y.rewind();
            u.rewind();
            v.rewind();
            onFrameCaptured(new VideoFrame(buffer, rotation, timestamp));
        }

        /**
         * Texture frames need the GL stack, which the stand-in does not have: they are dropped.
         */
        default void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix,
                                            int rotation, long timestamp) {
        }
    }

    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                    CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
