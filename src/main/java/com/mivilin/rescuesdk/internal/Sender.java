package com.mivilin.rescuesdk.internal;

/**
 * Something that sends while started, such as local audio; AudioRouter starts it when audio focus
 * is gained and stops it when focus is lost.
 */
public interface Sender {
    void start();

    void stop();
}
