package com.mivilin.rescuesdk.internal;

/**
 * A MediaSources that turns the start, pause, stop and release reports into four apply steps.
 * The other reports do nothing.
 */
public abstract class BaseStateApplier implements MediaSources {

    public abstract void applyPrimary();

    public abstract void applySecondary();

    public abstract void applyTertiary();

    public abstract void applyQuaternary();

    @Override
    public void sendStart() {
        applyPrimary();
    }

    @Override
    public void sendPause() {
        applySecondary();
    }

    @Override
    public void sendStop() {
        applyTertiary();
    }

    @Override
    public void sendRelease() {
        applyQuaternary();
    }

    @Override
    public void sendResolution(int width, int height) {
    }

    @Override
    public void sendRequestControl() {
    }

    @Override
    public void sendReset() {
    }

    @Override
    public void sendPutOnHold() {
    }

    @Override
    public void sendCancel() {
    }

    @Override
    public void sendBlank() {
    }

    @Override
    public void sendDismiss() {
    }
}
