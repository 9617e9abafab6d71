/*
 * Operations for driving media capture. They cover setting the sources and configuration, the
 * steps from prepare and start to stop, release and reset, and capture controls such as freeze,
 * pause, flash and muting the recording.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Set;

/**
 * Media controller interface.
 */
public interface MediaController extends LifecycleListener {

    void start();

    void setMediaSources(MediaSources mediaSources, Set<ClientFeature> clientFeatures);

    void setConfiguration(Lifecycle2 configuration);

    void startCapture();

    void freeze();

    void pause();

    void flashOn();

    void flashOff();

    void muteRecording();

    void unmuteRecording();

    void resume();

    void stop();

    void release();

    void reset();

    void prepare();

    void stopRendering();
}
