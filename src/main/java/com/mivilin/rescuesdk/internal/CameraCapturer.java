/*
 * Wraps a camera capturer made by the camera enumerator and relays its frames to an externally
 * supplied frame sink. The constructor creates the capturer with a handler that only logs camera
 * events, initializes it with this object as the frame observer, and starts capture at once with
 * the chosen format's size and top frame rate. Start and stop of capture are announced on the
 * event dispatcher as FallbackEvent and CapturerStoppedEvent. Frames that arrive before
 * onVideoFrameSinkChange supplies a sink, or after it supplies null, are dropped. release stops
 * capture and then disposes the capturer.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;

import com.mivilin.mediaclientlibjava.IVideoCaptureListener;
import com.mivilin.mediaclientlibjava.IVideoFrameSink;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc_lmi.CameraEnumerationAndroid;
import org.webrtc_lmi.CameraEnumerator;
import org.webrtc_lmi.CameraVideoCapturer;
import org.webrtc_lmi.SurfaceTextureHelper;
import org.webrtc_lmi.VideoCapturer;
import org.webrtc_lmi.VideoFrame;

public class CameraCapturer implements IVideoCaptureListener, VideoCapturer.CapturerObserver {
    private final Logger log = LoggerFactory.getLogger(this.getClass().getName());
    private CameraEnumerationAndroid.CaptureFormat format;
    private final CameraVideoCapturer capturer;
    private final EventDispatcher dispatcher;
    /**
     * Set only through onVideoFrameSinkChange; while it is null, captured frames are discarded.
     */
    private IVideoFrameSink frameSink;

    public CameraCapturer(String cameraName, CameraEnumerator cameraEnumerator, Context context, CameraEnumerationAndroid.CaptureFormat captureFormat, SurfaceTextureHelper surfaceTextureHelper, EventDispatcher eventDispatcher) {
        this.format = captureFormat;
        this.dispatcher = eventDispatcher;
        this.frameSink = null;
        this.capturer = cameraEnumerator.createCapturer(cameraName, new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String description) {
                CameraCapturer.this.log.info("Camera error: " + description);
            }

            @Override
            public void onCameraDisconnected() {
                CameraCapturer.this.log.info("Camera disconnected.");
            }

            @Override
            public void onCameraFreezed(String description) {
                CameraCapturer.this.log.info("Camera freezed: " + description);
            }

            @Override
            public void onCameraOpening(String cameraName) {
                CameraCapturer.this.log.info("Camera opening: " + cameraName);
            }

            @Override
            public void onFirstFrameAvailable() {
                CameraCapturer.this.log.info("FirstFrameAvailable.");
            }

            @Override
            public void onCameraClosed() {
                CameraCapturer.this.log.info("Camera closed.");
            }
        });
        // Initialization must come before start(), which the constructor calls next, so capture is
        // already running when the constructor returns.
        this.capturer.initialize(surfaceTextureHelper, context, this);
        this.log.info("Selected format " + captureFormat);
        this.start();
    }

    public void release() {
        this.stop();
        // Dispose comes after stop so that capture is halted before the capturer is torn down.
        this.capturer.dispose();
    }

    @Override
    public void onCapturerStarted(boolean success) {
        this.log.info("onCapturerStarted " + success);
        // Dispatched whether or not the start succeeded; the success flag is only logged.
        this.dispatcher.dispatch(new FallbackEvent());
    }

    @Override
    public void onCapturerStopped() {
        this.log.info("onCapturerStopped.");
        this.dispatcher.dispatch(new CapturerStoppedEvent());
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
        // Reads the field once, so the null check and the delivery see the same sink even if
        // another call swaps it in between.
        IVideoFrameSink sink = this.frameSink;
        if (sink == null) {
            return;
        }
        sink.OnFrame(frame);
    }

    public void start() {
        // Requests the maximum of the format's frame-rate range as the capture rate.
        this.capturer.startCapture(this.format.width, this.format.height, this.format.framerate.max);
    }

    public void stop() {
        try {
            // An interruption while waiting for capture to stop is swallowed, and the method
            // returns without rethrowing it.
            this.capturer.stopCapture();
        } catch (InterruptedException ignored) {
        }

    }

    @Override
    public void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp) {
        // Byte-buffer and texture frames go to the interface's default handling; only
        // onFrameCaptured forwards frames to the sink.
        VideoCapturer.CapturerObserver.super.onByteBufferFrameCaptured(data, width, height, rotation, timestamp);
    }

    @Override
    public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp) {
        VideoCapturer.CapturerObserver.super.onTextureFrameCaptured(width, height, oesTextureId, transformMatrix, rotation, timestamp);
    }

    @Override
    public void onVideoFrameSinkChange(IVideoFrameSink frameSink) {
        this.frameSink = frameSink;
    }
}
