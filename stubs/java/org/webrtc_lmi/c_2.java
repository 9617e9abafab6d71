/*
 * Stand-in for the WebRTC camera stack (org.webrtc_lmi, a renamed WebRTC fork), which this build cannot have.
 * Only the members the SDK calls are here.
 */
package org.webrtc_lmi;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The camera enumerator of the fork, which also switches the torch (its name in the fork is not known; the SDK
 * calls it c_2).
 *
 * <p>The stand-in has one camera, "0", whose capturer delivers grey I420 frames of the size and at the rate that
 * startCapture asks for, on the thread of the {@link SurfaceTextureHelper}.
 */
public class c_2 implements CameraEnumerator, a_2 {
    private static final String DEVICE_NAME = "0";

    private volatile boolean torchOn;
    /** Whether the torch is lit, as the user sees it (the last switch of any instance). */
    private static volatile boolean torchLit;

    /**
     * @param captureToTexture whether frames are captured to a texture; the stand-in always delivers I420 buffers
     */
    public c_2(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        return new String[]{DEVICE_NAME};
    }

    @Override
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        return Arrays.asList(
                new CameraEnumerationAndroid.CaptureFormat(1280, 720, 15, 30),
                new CameraEnumerationAndroid.CaptureFormat(640, 480, 15, 30),
                new CameraEnumerationAndroid.CaptureFormat(352, 288, 15, 30),
                new CameraEnumerationAndroid.CaptureFormat(320, 240, 15, 30));
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Capturer(deviceName, eventsHandler);
    }

    @Override
    public void iu() {
        torchOn = true;
        torchLit = true;
    }

    @Override
    public void iv() {
        torchOn = false;
        torchLit = false;
    }

    /**
     * @return whether the device's torch is lit now
     */
    public static boolean isTorchLit() {
        return torchLit;
    }

    private static final class Capturer implements CameraVideoCapturer {
        private final String deviceName;
        private final CameraEventsHandler eventsHandler;
        private SurfaceTextureHelper helper;
        private CapturerObserver observer;
        private ScheduledFuture<?> frames;

        Capturer(String deviceName, CameraEventsHandler eventsHandler) {
            this.deviceName = deviceName;
            this.eventsHandler = eventsHandler;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                               CapturerObserver capturerObserver) {
            helper = surfaceTextureHelper;
            observer = capturerObserver;
        }

        @Override
        public synchronized void startCapture(int width, int height, int framerate) {
            if (frames != null) {
                return;
            }
            eventsHandler.onCameraOpening(deviceName);
            JavaI420Buffer buffer = JavaI420Buffer.allocate(width, height);
            fill(buffer.getDataY(), (byte) 128);
            fill(buffer.getDataU(), (byte) 128);
            fill(buffer.getDataV(), (byte) 128);
            observer.onCapturerStarted(true);
            long periodUs = TimeUnit.SECONDS.toMicros(1) / Math.max(1, framerate);
            boolean[] first = {true};
            frames = helper.thread.scheduleAtFixedRate(() -> {
                observer.onFrameCaptured(new VideoFrame(buffer, 0, System.nanoTime()));
                if (first[0]) {
                    first[0] = false;
                    eventsHandler.onFirstFrameAvailable();
                }
            }, 0, periodUs, TimeUnit.MICROSECONDS);
        }

        private static void fill(java.nio.ByteBuffer plane, byte value) {
            while (plane.hasRemaining()) {
                plane.put(value);
            }
        }

        @Override
        public void stopCapture() throws InterruptedException {
            ScheduledFuture<?> running;
            synchronized (this) {
                running = frames;
                frames = null;
            }
            if (running == null) {
                return;
            }
            running.cancel(false);
            // Waits until a frame being delivered is done, as the real capturer does.
            try {
                helper.thread.submit(() -> { }).get();
            } catch (ExecutionException e) {
                throw new IllegalStateException(e);
            }
            observer.onCapturerStopped();
            eventsHandler.onCameraClosed();
        }

        @Override
        public void dispose() {
            try {
                stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
