/*
 * Stand-in for the WebRTC camera stack (org.webrtc_lmi, a renamed WebRTC fork), which this build cannot have.
 * Only the members the SDK calls are here.
 */
package org.webrtc_lmi;

/**
 * Holds an EGL context.
 */
public interface EglBase {

    /**
     * An EGL context that other components can share.
     */
    interface Context {
    }

    Context getEglBaseContext();
}
