package com.mivilin.mediaclientlibjava;

import android.content.Context;

import org.webrtc_lmi.VideoFrame;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native media library (libMediaClientLib.so, loaded by MediaClientLibImpl with
 * System.loadLibrary), which this build cannot have.
 *
 * <p>It offers one capture device, "CustomFramesDevice", and creates media sessions that connect at once and
 * report their state to the {@link IMediaSessionListener} on their own thread, as the native library does. A
 * session hands its capture listener a frame sink ({@link IVideoFrameSink}, made as the native code makes it);
 * the frames pushed into it reach {@link #sinkFrame}, the native side of IVideoFrameSink.nativeOnFrame (bound
 * to it in a JVM by stubs.server.MediaNatives), and while local rendering is on they go to the local video
 * frame listener, as the native library renders the local preview. No media leaves the device: signalling
 * messages from the peer are ignored.
 *
 * <p>Its data channel rides on the signalling: a peer message {@code {"endpointMessage": "<text>"}} reaches the
 * {@link IEndpointMessageListener}, and {@link MediaSession#sendEndpointMessage} goes to the peer in the same shape.
 * What the peer would receive of the media shows in the signalling too: each change of the local sending is told
 * as {@code {"sending": {"audio": a, "video": v}}}.
 */
public final class NativeMediaClientLib implements MediaClientLib {

    static final String CUSTOM_DEVICE_NAME = "CustomFramesDevice";
    /** The stream id local preview frames are delivered with. */
    static final String LOCAL_STREAM_ID = "local";

    private static final AtomicLong nextSink = new AtomicLong(1);
    /** Native sink pointer -> the session the sink feeds. */
    private static final Map<Long, Session> sinks = new ConcurrentHashMap<>();
    /** The key of a data-channel message in a signalling message. */
    public static final String ENDPOINT_MESSAGE = "endpointMessage";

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
     * The native side of {@link IVideoFrameSink}'s nativeOnFrame: a frame pushed into the sink with this
     * pointer.
     */
    public static void sinkFrame(long sinkPointer, VideoFrame frame) {
        Session session = sinks.get(sinkPointer);
        if (session != null) {
            session.onCapturedFrame(frame);
        }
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
        private volatile IVideoCaptureListener captureListener;
        private volatile IVideoFrameListener localFrameListener;
        private volatile boolean renderingLocal;
        private final long sinkPointer = nextSink.getAndIncrement();
        private volatile IEndpointMessageListener endpointListener;
        private volatile Network network;
        private boolean connected;
        private boolean sendingAudio;
        private boolean sendingVideo;

        Session(Network network) {
            setNetwork(network);
        }

        private void report(java.util.function.Consumer<IMediaSessionListener> callback) {
            if (events.isShutdown()) {
                return; // a released session reports nothing more
            }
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
                // Signalling from the peer is dropped (there is no media engine to feed), but for data-channel
                // messages.
                this.network = network;
                network.setNetworkListener(this::onPeerMessage);
            }
        }

        @Override
        public void setMediaSessionListener(IMediaSessionListener mediaSessionListener) {
            listener = mediaSessionListener;
        }

        @Override
        public void setEndpointMessageListener(IEndpointMessageListener endpointMessageListener) {
            endpointListener = endpointMessageListener;
        }

        private void onPeerMessage(String message) {
            com.google.gson.JsonElement json;
            try {
                json = com.google.gson.JsonParser.parseString(message);
            } catch (RuntimeException notJson) {
                return;
            }
            if (json.isJsonObject() && json.getAsJsonObject().has(ENDPOINT_MESSAGE) && !events.isShutdown()) {
                String text = json.getAsJsonObject().get(ENDPOINT_MESSAGE).getAsString();
                events.execute(() -> {
                    IEndpointMessageListener current = endpointListener;
                    if (current != null) {
                        current.OnEndpointMessage(text, "peer");
                    }
                });
            }
        }

        @Override
        public void setVideoCaptureListener(IVideoCaptureListener videoCaptureListener) {
            IVideoCaptureListener previous = captureListener;
            captureListener = videoCaptureListener;
            if (previous != null) {
                previous.onVideoFrameSinkChange(null);
            }
            if (videoCaptureListener != null) {
                sinks.put(sinkPointer, this);
                videoCaptureListener.onVideoFrameSinkChange(newSink(sinkPointer));
            }
        }

        /** A frame the capturer pushed into this session's sink. */
        void onCapturedFrame(VideoFrame frame) {
            IVideoFrameListener local = localFrameListener;
            if (renderingLocal && local != null) {
                local.OnFrame(frame, LOCAL_STREAM_ID);
            }
        }

        @Override
        public void setRemoteVideoFrameListener(IVideoFrameListener remoteVideoFrameListener) {
        }

        @Override
        public void setLocalVideoFrameListener(IVideoFrameListener localVideoFrameListener) {
            localFrameListener = localVideoFrameListener;
        }

        @Override
        public void setSelectedPeer(String id) {
        }

        @Override
        public void sendEndpointMessage(String message) {
            Network current = network;
            if (current != null && message != null) {
                com.google.gson.JsonObject json = new com.google.gson.JsonObject();
                json.addProperty(ENDPOINT_MESSAGE, message);
                current.sendMediaMessage(json.toString());
            }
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
            renderingLocal = true;
        }

        @Override
        public synchronized void startLocalStreamSending(boolean audio, boolean video) {
            boolean changed = audio && !sendingAudio || video && !sendingVideo;
            if (audio && !sendingAudio) {
                sendingAudio = true;
                report(IMediaSessionListener::OnLocalAudioSendingStarted);
            }
            if (video && !sendingVideo) {
                sendingVideo = true;
                report(IMediaSessionListener::OnLocalVideoSendingStarted);
            }
            if (changed) {
                tellPeerSending();
            }
        }

        @Override
        public void stopLocalStreamRendering() {
            renderingLocal = false;
        }

        @Override
        public synchronized void stopLocalStreamSending(boolean audio, boolean video) {
            boolean changed = audio && sendingAudio || video && sendingVideo;
            if (audio && sendingAudio) {
                sendingAudio = false;
                report(IMediaSessionListener::OnLocalAudioSendingStopped);
            }
            if (video && sendingVideo) {
                sendingVideo = false;
                report(IMediaSessionListener::OnLocalVideoSendingStopped);
            }
            if (changed) {
                tellPeerSending();
            }
        }

        private void tellPeerSending() {
            Network current = network;
            if (current != null) {
                com.google.gson.JsonObject sending = new com.google.gson.JsonObject();
                sending.addProperty("audio", sendingAudio);
                sending.addProperty("video", sendingVideo);
                com.google.gson.JsonObject json = new com.google.gson.JsonObject();
                json.add("sending", sending);
                current.sendMediaMessage(json.toString());
            }
        }

        @Override
        public void playTestSound() {
        }

        @Override
        public void release() {
            disconnect();
            sinks.remove(sinkPointer);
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

    /** The sink object the native code hands out (its constructor is private: JNI makes it). */
    private static IVideoFrameSink newSink(long pointer) {
        try {
            Constructor<IVideoFrameSink> constructor = IVideoFrameSink.class.getDeclaredConstructor(long.class);
            constructor.setAccessible(true);
            return constructor.newInstance(pointer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
