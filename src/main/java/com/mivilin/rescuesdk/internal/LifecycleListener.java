/*
 * Callback pair notified when something starts and when it stops.
 */
package com.mivilin.rescuesdk.internal;

public interface LifecycleListener {
    void onStart();

    void onStop();
}
