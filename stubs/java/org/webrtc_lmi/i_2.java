/*
 * Stand-in for the WebRTC camera stack (org.webrtc_lmi, a renamed WebRTC fork), which this build cannot have.
 * Only the members the SDK calls are here.
 */
package org.webrtc_lmi;

/**
 * Holds the EGL context shared by the video components (its name in the fork is not known; the SDK calls it
 * i_2). The stand-in's context has no GL behind it.
 */
public final class i_2 implements EglBase {
    private static final i_2 instance = new i_2();
    private final Context context = new Context() { };

    private i_2() {
    }

    /**
     * @return the shared instance
     */
    public static i_2 a() {
        return instance;
    }

    @Override
    public Context getEglBaseContext() {
        return context;
    }
}
