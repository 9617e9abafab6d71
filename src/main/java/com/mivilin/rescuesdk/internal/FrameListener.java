/*
 * Callback for one frame's bytes, with its session id, partial flag, encoding and lengths.
 */
package com.mivilin.rescuesdk.internal;

public interface FrameListener {
    void onFrame(int sessionId, boolean partial, String encoding, long extra, long dataLength, byte[] data);
}
