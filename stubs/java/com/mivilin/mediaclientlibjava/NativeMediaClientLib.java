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
 * Stand-in for the native media library (libMediaClientLib.so / libmediaclientlibjava.so, loaded by
 * MediaClientLibImpl with System.loadLibrary), which this build cannot have: the native library and session
 * objects behind {@link MediaClientLibImpl} and {@link MediaSessionImpl}. Their native methods are bound to these
 * in a JVM by stubs.server.MediaNatives; the references those classes hold are the objects' keys in
 * MediaClientLibSwigJNI's table ({@link #create}, {@link #createMSMMediaSession}, {@link #lib}, {@link #session}).
 *
 * <p>It offers one capture device, "CustomFramesDevice", and creates media sessions that connect at once and
 * report their state to the {@link IMediaSessionListener} on their own thread, as the native library does. A
 * session hands its capture listener a frame sink ({@link IVideoFrameSink}, made as the native code makes it);
 * the frames pushed into it reach {@link #sinkFrame}, the native side of IVideoFrameSink.nativeOnFrame, and while
 * local rendering is on they go to the local video frame listener, as the native library renders the local
 * preview. No media leaves the device: signalling messages from the peer are ignored.
 *
 * <p>Its data channel rides on the signalling: a peer message {@code {"endpointMessage": "<text>"}} reaches the
 * {@link IEndpointMessageListener}, and {@link MediaSession#sendEndpointMessage} goes to the peer in the same shape.
 * What the peer would receive of the media shows in the signalling too: each change of the local sending is told
 * as {@code {"sending": {"audio": a, "video": v}}}.
 */
public final class NativeMediaClientLib {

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
     * The native entry point of the library: a new library's reference.
     */
    public static long create(Context context) {
        return MediaClientLibSwigJNI.allocate(new NativeMediaClientLib());
    }

    /** The library with this reference. */
    public static NativeMediaClientLib lib(long reference) {
        return MediaClientLibSwigJNI.get(reference);
    }

    /** The session with this reference. */
    public static Session session(long reference) {
        return MediaClientLibSwigJNI.get(reference);
    }

    /** A new session's reference. */
    public long createMSMMediaSession(Network network) {
        return MediaClientLibSwigJNI.allocate(new Session(network));
    }

    public IVideoCaptureDevice[] getVideoCaptureDevices() {
        return new IVideoCaptureDevice[]{new IVideoCaptureDevice(deviceReference, false)};
    }

    /** Frees the library or (released) session with this reference. */
    public static void free(long reference) {
        MediaClientLibSwigJNI.free(reference);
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
    public static final class Session {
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

        public void setNetwork(Network network) {
            if (network != null) {
                // Signalling from the peer is dropped (there is no media engine to feed), but for data-channel
                // messages.
                this.network = network;
                network.setNetworkListener(this::onPeerMessage);
            }
        }

        public void setMediaSessionListener(IMediaSessionListener mediaSessionListener) {
            listener = mediaSessionListener;
        }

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

        public void setLocalVideoFrameListener(IVideoFrameListener localVideoFrameListener) {
            localFrameListener = localVideoFrameListener;
        }

        public void sendEndpointMessage(String message) {
            Network current = network;
            if (current != null && message != null) {
                com.google.gson.JsonObject json = new com.google.gson.JsonObject();
                json.addProperty(ENDPOINT_MESSAGE, message);
                current.sendMediaMessage(json.toString());
            }
        }

        public synchronized void connect() {
            if (!connected) {
                connected = true;
                report(IMediaSessionListener::OnConnected);
            }
        }

        public synchronized void disconnect() {
            if (connected) {
                stopLocalStreamSending(true, true);
                connected = false;
                report(IMediaSessionListener::OnDisconnected);
                report(IMediaSessionListener::OnClosed);
            }
        }

        public boolean startPlayout() {
            return true;
        }

        public boolean stopPlayout() {
            return true;
        }

        public void startLocalStreamRendering() {
            renderingLocal = true;
        }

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

        public void stopLocalStreamRendering() {
            renderingLocal = false;
        }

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

        public void release() {
            disconnect();
            sinks.remove(sinkPointer);
            events.shutdown();
        }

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
