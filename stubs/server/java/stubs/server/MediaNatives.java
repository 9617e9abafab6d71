package stubs.server;

/*
 * The JNI side of the media-library stand-in (stubs/java: com.mivilin.mediaclientlibjava.NativeMediaClientLib)
 * in a JVM run by Robolectric. IVideoFrameSink.nativeOnFrame is a native method, bound on a device to the
 * vendor's native library; this Robolectric shadow binds it to NativeMediaClientLib.sinkFrame, so the frames a
 * capturer pushes into a session's sink reach that session. Installed with
 * @Config(shadows = MediaNatives.class, instrumentedPackages = "com.mivilin.mediaclientlibjava").
 */

import com.mivilin.mediaclientlibjava.IVideoFrameSink;
import com.mivilin.mediaclientlibjava.NativeMediaClientLib;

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
}
