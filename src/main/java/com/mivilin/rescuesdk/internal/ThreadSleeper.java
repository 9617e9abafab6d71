/*
 * Elapsed-time listener that blocks the calling thread for the given number of milliseconds.
 */
package com.mivilin.rescuesdk.internal;

public class ThreadSleeper implements ElapsedListener {
    @Override
    public void onElapsed(long duration) {
        try {
            // An interruption ends the sleep early and is swallowed, so the method returns
            // normally.
            Thread.sleep(duration);
        } catch (InterruptedException ignored) {
        }
    }
}
