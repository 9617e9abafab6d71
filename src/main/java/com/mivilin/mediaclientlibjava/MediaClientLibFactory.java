package com.mivilin.mediaclientlibjava;

import android.content.Context;

/**
 * Creates the media client library.
 */
public final class MediaClientLibFactory {

    private MediaClientLibFactory() {
    }

    /**
     * @return a new library, whose work is done by native code
     */
    public static MediaClientLib create(Context context) {
        return new MediaClientLibImpl(MediaClientLibImpl.nativeCreateMediaClientLib(context));
    }
}
