/*
 * Stand-in for the WebRTC camera stack (org.webrtc_lmi, a renamed WebRTC fork), which this build cannot have.
 * Only the members the SDK calls are here.
 */
package org.webrtc_lmi;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Owns the thread the camera delivers its frames on.
 */
public class SurfaceTextureHelper {
    final ScheduledExecutorService thread;

    private SurfaceTextureHelper(String threadName) {
        thread = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread t = new Thread(runnable, threadName);
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * Creates a helper with its own thread of the given name.
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }
}
