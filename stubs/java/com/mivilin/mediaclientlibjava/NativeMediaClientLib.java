package com.mivilin.mediaclientlibjava;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the native media library (libMediaClientLib.so, loaded by MediaClientLibImpl with
 * System.loadLibrary), which this build cannot have.
 *
 * <p>It offers one capture device, "CustomFramesDevice", and creates media sessions that connect at once and
 * report their state to the {@link IMediaSessionListener} on their own thread, as the native library does. No
 * media leaves the device: signalling messages from the peer are ignored, and no frame sink is handed to the
 * capture listener, because {@link IVideoFrameSink} only forwards to native code.
 */
public final class NativeMediaClientLib implements MediaClientLib {

    static final String CUSTOM_DEVICE_NAME = "CustomFramesDevice";

    private final long deviceReference = MediaClientLibSwigJNI.allocate(
            new MediaClientLibSwigJNI.CaptureDeviceData("custom-frames", CUSTOM_DEVICE_NAME,
                    new long[]{1280, 720}, new long[]{640, 480}, new long[]{352, 288}));

    private NativeMediaClientLib() {
    }

    /**
     * The native entry point of the library.
     */
    public static MediaClientLib create(Context context) {
        return new NativeMediaClientLib();
    }

    @Override
    public MediaSession createMSMMediaSession(Network network, SessionFeatures sessionFeatures,
                                              AudioOptions audioOptions, String logPrefix) {
        return new Session(network);
    }

    @Override
    public IVideoCaptureDevice[] getVideoCaptureDevices() {
        return new IVideoCaptureDevice[]{new IVideoCaptureDevice(deviceReference, false)};
    }

    @Override
    public void release() {
    }

    /**
     * A media session without media: it reports the state changes its calls cause.
     */
    static final class Session implements MediaSession {
        private final ExecutorService events = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "MediaSession events");
            thread.setDaemon(true);
            return thread;
        });
        private volatile IMediaSessionListener listener;
        private boolean connected;
        private boolean sendingAudio;
        private boolean sendingVideo;

        Session(Network network) {
            setNetwork(network);
        }

        private void report(java.util.function.Consumer<IMediaSessionListener> callback) {
            events.execute(() -> {
                IMediaSessionListener current = listener;
                if (current != null) {
                    callback.accept(current);
                }
            });
        }

        @Override
        public void setNetwork(Network network) {
            if (network != null) {
                // Signalling from the peer is accepted and dropped: there is no media engine to feed.
                network.setNetworkListener(message -> { });
            }
        }

        @Override
        public void setMediaSessionListener(IMediaSessionListener mediaSessionListener) {
            listener = mediaSessionListener;
        }

        @Override
        public void setEndpointMessageListener(IEndpointMessageListener endpointMessageListener) {
        }

        @Override
        public void setVideoCaptureListener(IVideoCaptureListener videoCaptureListener) {
        }

        @Override
        public void setRemoteVideoFrameListener(IVideoFrameListener remoteVideoFrameListener) {
        }

        @Override
        public void setLocalVideoFrameListener(IVideoFrameListener localVideoFrameListener) {
        }

        @Override
        public void setSelectedPeer(String id) {
        }

        @Override
        public void sendEndpointMessage(String message) {
        }

        @Override
        public void setVideoCaptureDevice(IVideoCaptureDevice videoCaptureDevice, Resolution resolution) {
        }

        @Override
        public void setCallQualityReportInterval(int periodInSeconds) {
        }

        @Override
        public void setStatisticsReportInterval(int periodInSeconds) {
        }

        @Override
        public void setUxReportInterval(int periodInSeconds) {
        }

        @Override
        public void setStreamSendingFps(byte framesPerSecond) {
        }

        @Override
        public void setTrafficReportInterval(int periodInSeconds) {
        }

        @Override
        public synchronized void connect() {
            if (!connected) {
                connected = true;
                report(IMediaSessionListener::OnConnected);
            }
        }

        @Override
        public synchronized void disconnect() {
            if (connected) {
                stopLocalStreamSending(true, true);
                connected = false;
                report(IMediaSessionListener::OnDisconnected);
                report(IMediaSessionListener::OnClosed);
            }
        }

        @Override
        public boolean startPlayout() {
            return true;
        }

        @Override
        public boolean stopPlayout() {
            return true;
        }

        @Override
        public void startLocalStreamRendering() {
        }

        @Override
        public synchronized void startLocalStreamSending(boolean audio, boolean video) {
            if (audio && !sendingAudio) {
                sendingAudio = true;
                report(IMediaSessionListener::OnLocalAudioSendingStarted);
            }
            if (video && !sendingVideo) {
                sendingVideo = true;
                report(IMediaSessionListener::OnLocalVideoSendingStarted);
            }
        }

        @Override
        public void stopLocalStreamRendering() {
        }

        @Override
        public synchronized void stopLocalStreamSending(boolean audio, boolean video) {
            if (audio && sendingAudio) {
                sendingAudio = false;
                report(IMediaSessionListener::OnLocalAudioSendingStopped);
            }
            if (video && sendingVideo) {
                sendingVideo = false;
                report(IMediaSessionListener::OnLocalVideoSendingStopped);
            }
        }

        @Override
        public void playTestSound() {
        }

        @Override
        public void release() {
            disconnect();
            events.shutdown();
        }

        @Override
        public void setAudioOptions(AudioOptions audioOptions) {
        }

        @Override
        public StreamInfo setStreamInfo(String peerId) {
            return new StreamInfo(false, false);
        }

        @Override
        public boolean subscribeUXEvent(UserExperienceEventType eventType, double threshold) {
            return true;
        }

        @Override
        public void unsubscribeUXEvent(UserExperienceEventType eventType) {
        }

        @Override
        public TrafficReport getTrafficReport() {
            return new TrafficReport();
        }
    }
}
