/*
 * Java entry point to the native media client library. It holds a native handle through
 * ABaseReferenceHolder and forwards each call to a native method with that handle. Sessions are
 * created here and wrapped in MediaSessionImpl, and release frees the native side before dropping
 * the handle.
 */
package com.mivilin.mediaclientlibjava;

import android.content.Context;

class MediaClientLibImpl extends ABaseReferenceHolder implements MediaClientLib {
    static {
        System.loadLibrary("MediaClientLib");
        System.loadLibrary("mediaclientlibjava");
    }
    /**
     * Returns a native handle of the kind the protected constructor takes.
     */
    static native long nativeCreateMediaClientLib(Context context);

    public void setLoggerListener(final ILoggerListener loggerListener) {
        nativeSetLoggerListener(getReference(), loggerListener);
    }

    public MediaSession createMSMMediaSession(Network network, SessionFeatures sessionFeatures, AudioOptions
            audioOptions, String logPrefix) {
        long reference = nativeCreateMSMMediaSession(getReference(), network, sessionFeatures, audioOptions,
                logPrefix);
        // A zero handle means the native side made no session, so the caller gets null instead of
        // a wrapper.
        if (reference != 0) {
            return new MediaSessionImpl(reference);
        }
        else {
            return null;
        }
    }
    private native long nativeCreateMSMMediaSession(long reference, Network network, SessionFeatures sessionFeatures,
                AudioOptions audioOptions, String logPrefix);

    public void setMediaClientLibListener(final IMediaClientLibListener mediaClientLibListener) {
        nativeSetMediaClientLibListener(getReference(), mediaClientLibListener);
    }

    public void setJingleLogging(final LogLevel level) {
        nativeSetJingleLogging(getReference(), level);
    }

    public IVideoCaptureDevice[] getVideoCaptureDevices() {
        return nativeGetVideoCaptureDevices(getReference());
    }

    public void release() {
        // The handle is read for the native release before setReferenceToNull clears it.
        nativeRelease(getReference());
        setReferenceToNull();
    }

    protected MediaClientLibImpl(long nativeReference) {
        super(nativeReference);
    }

    private native void nativeRelease(long reference);
    private native void nativeSetLoggerListener(long nativeClass, final ILoggerListener loggerListener);
    private native void nativeSetMediaClientLibListener(long nativeClass, final IMediaClientLibListener mediaClientLibListener);
    private native void nativeSetJingleLogging(long reference, final LogLevel level);
    private native IVideoCaptureDevice[] nativeGetVideoCaptureDevices(long reference);

};
