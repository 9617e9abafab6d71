package com.mivilin.rescuesdk.internal;

/**
 * Availability of the camera streaming extension. It starts unavailable; next() makes it
 * available and previous() takes that back. The camera stream is never marked remote here.
 */
public class CameraEnableFlag implements Chainable {
    private boolean available;

    @Override
    public Chainable next() {
        available = true;
        return this;
    }

    @Override
    public Chainable previous() {
        available = false;
        return this;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isRemote() {
        return false;
    }
}
