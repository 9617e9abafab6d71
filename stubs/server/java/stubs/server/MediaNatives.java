package stubs.server;

/*
 * The JNI side of the media-library stand-in (stubs/java: com.mivilin.mediaclientlibjava.NativeMediaClientLib)
 * in a JVM run by Robolectric. The native methods of IVideoFrameSink, MediaClientLibImpl and MediaSessionImpl
 * are bound on a device to the vendor's native library; these Robolectric shadows bind them to the stand-in:
 * nativeOnFrame to NativeMediaClientLib.sinkFrame, so the frames a capturer pushes into a session's sink reach
 * that session, and the library's and sessions' natives to the stand-in's objects with the references they hand
 * out. The natives the stand-in does nothing for are left to Robolectric, which makes an unbound native method
 * return 0, false or null, and System.loadLibrary a no-op, in an instrumented class. Installed with
 * @Config(shadows = {MediaNatives.class, MediaNatives.Library.class, MediaNatives.Session.class},
 * instrumentedPackages = "com.mivilin.mediaclientlibjava").
 */

import android.content.Context;

import com.mivilin.mediaclientlibjava.AudioOptions;
import com.mivilin.mediaclientlibjava.IEndpointMessageListener;
import com.mivilin.mediaclientlibjava.IMediaSessionListener;
import com.mivilin.mediaclientlibjava.IVideoCaptureDevice;
import com.mivilin.mediaclientlibjava.IVideoCaptureListener;
import com.mivilin.mediaclientlibjava.IVideoFrameListener;
import com.mivilin.mediaclientlibjava.IVideoFrameSink;
import com.mivilin.mediaclientlibjava.NativeMediaClientLib;
import com.mivilin.mediaclientlibjava.Network;
import com.mivilin.mediaclientlibjava.SessionFeatures;
import com.mivilin.mediaclientlibjava.TrafficReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc_lmi.VideoFrame;

@Implements(IVideoFrameSink.class)
public class MediaNatives {
    @RealObject
    private IVideoFrameSink sink;

    @Implementation
    protected void nativeOnFrame(VideoFrame frame) {
        long pointer = ReflectionHelpers.getField(sink, "nativeSinkPointer");
        NativeMediaClientLib.sinkFrame(pointer, frame);
    }

    /** MediaClientLibImpl's natives. */
    @Implements(className = "com.mivilin.mediaclientlibjava.MediaClientLibImpl")
    public static class Library {
        @Implementation
        protected static long nativeCreateMediaClientLib(Context context) {
            return NativeMediaClientLib.create(context);
        }

        @Implementation
        protected long nativeCreateMSMMediaSession(long reference, Network network, SessionFeatures sessionFeatures,
                                                   AudioOptions audioOptions, String logPrefix) {
            return NativeMediaClientLib.lib(reference).createMSMMediaSession(network);
        }

        @Implementation
        protected IVideoCaptureDevice[] nativeGetVideoCaptureDevices(long reference) {
            return NativeMediaClientLib.lib(reference).getVideoCaptureDevices();
        }

        @Implementation
        protected void nativeRelease(long reference) {
            NativeMediaClientLib.free(reference);
        }
    }

    /** MediaSessionImpl's natives. */
    @Implements(className = "com.mivilin.mediaclientlibjava.MediaSessionImpl")
    public static class Session {
        @Implementation
        protected void nativeSetNetwork(long reference, Network network) {
            NativeMediaClientLib.session(reference).setNetwork(network);
        }

        @Implementation
        protected void nativeSetMediaSessionListener(long reference, IMediaSessionListener listener) {
            NativeMediaClientLib.session(reference).setMediaSessionListener(listener);
        }

        @Implementation
        protected void nativeSetEndpointMessageListener(long reference, IEndpointMessageListener listener) {
            NativeMediaClientLib.session(reference).setEndpointMessageListener(listener);
        }

        @Implementation
        protected void nativeSetVideoCaptureListener(long reference, IVideoCaptureListener listener) {
            NativeMediaClientLib.session(reference).setVideoCaptureListener(listener);
        }

        @Implementation
        protected void nativeSetLocalVideoFrameListener(long reference, IVideoFrameListener listener) {
            NativeMediaClientLib.session(reference).setLocalVideoFrameListener(listener);
        }

        @Implementation
        protected void nativeSendEndpointMessage(long reference, String message) {
            NativeMediaClientLib.session(reference).sendEndpointMessage(message);
        }

        @Implementation
        protected void nativeConnect(long reference) {
            NativeMediaClientLib.session(reference).connect();
        }

        @Implementation
        protected void nativeDisconnect(long reference) {
            NativeMediaClientLib.session(reference).disconnect();
        }

        @Implementation
        protected boolean nativeStartPlayout(long reference) {
            return NativeMediaClientLib.session(reference).startPlayout();
        }

        @Implementation
        protected boolean nativeStopPlayout(long reference) {
            return NativeMediaClientLib.session(reference).stopPlayout();
        }

        @Implementation
        protected void nativeStartLocalStreamRendering(long reference) {
            NativeMediaClientLib.session(reference).startLocalStreamRendering();
        }

        @Implementation
        protected void nativeStopLocalStreamRendering(long reference) {
            NativeMediaClientLib.session(reference).stopLocalStreamRendering();
        }

        @Implementation
        protected void nativeStartLocalStreamSending(long reference, boolean audio, boolean video) {
            NativeMediaClientLib.session(reference).startLocalStreamSending(audio, video);
        }

        @Implementation
        protected void nativeStopLocalStreamSending(long reference, boolean audio, boolean video) {
            NativeMediaClientLib.session(reference).stopLocalStreamSending(audio, video);
        }

        @Implementation
        protected TrafficReport nativeGetTrafficReport(long reference) {
            return NativeMediaClientLib.session(reference).getTrafficReport();
        }

        @Implementation
        protected void nativeRelease(long reference) {
            NativeMediaClientLib.session(reference).release();
            NativeMediaClientLib.free(reference);
        }
    }
}
