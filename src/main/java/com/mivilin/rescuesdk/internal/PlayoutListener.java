/*
 * Callback pair that PlayoutAwareSession notifies after a start or stop of playout succeeds.
 */
package com.mivilin.rescuesdk.internal;

public interface PlayoutListener
{
    void onPlayoutStarted();
    void onPlayoutStopped();
}
