package com.mivilin.rescuesdk.internal;

/**
 * A one-way gate: start() waits until open() has been called, and returns at once after that.
 */
public interface FrameSource {
    void open();

    void start();
}
