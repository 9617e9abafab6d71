package com.mivilin.rescuesdk.internal;

/**
 * Start and stop, pausing, and registration of senders and pausable tasks for streaming.
 */
public interface StreamingController2 {
    void start();

    boolean isRunning();

    boolean addSender(Sender sender);

    void addTask(PausableTask task);

    boolean removeSender(Sender sender);

    void removeTask(PausableTask task);

    void setPaused(boolean paused);

    void stop();
}
