package com.mivilin.rescuesdk.internal;

/**
 * A gate: start() waits until open() has been called since the last start() returned.
 */
public interface FrameSource {
    void open();

    void start();
}
