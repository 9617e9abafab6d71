package com.mivilin.rescuesdk.internal;

/**
 * Callback in order to notify components that the sender is finished.
 */
public interface SenderCallback {
    /**
     * StreamSender calls this once its send loop ends, whether it stopped normally or failed.
     */
    void onFinished();
}
