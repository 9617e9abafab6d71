/*
 * Contract for the view component that RemoteViewClient drives. It receives session features,
 * reports disconnects to registered listeners, and can be paused, resumed and stopped.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Set;

public interface Viewer {

    interface DisconnectListener {
        void onDisconnect();
    }

    void setFeatures(final Set<ClientFeature> features);


    void addDisconnectListener(DisconnectListener listener);


    boolean isActive();
    void pause();
    void resume();
    void stop();
}
