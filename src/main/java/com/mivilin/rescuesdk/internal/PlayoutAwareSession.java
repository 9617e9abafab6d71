/*
 * Wraps a MediaSession and notifies a PlayoutListener when playout starts or stops. The listener
 * is called only when the wrapped call returns true, and the wrapped result is returned unchanged.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaSession;

public class PlayoutAwareSession
        extends MediaSessionDelegate {

    private final PlayoutListener listener;

    public PlayoutAwareSession(MediaSession session, PlayoutListener listener) {
        super(session);
        this.listener = listener;
    }

    @Override
    public boolean startPlayout() {
        // Holds the result of the start call, despite its name.
        boolean stopped = super.startPlayout();
        if (stopped) {
            listener.onPlayoutStarted();
        }
        return stopped;
    }

    @Override
    public boolean stopPlayout() {
        boolean stopped = super.stopPlayout();
        if (stopped) {
            listener.onPlayoutStopped();
        }
        return stopped;
    }
}
