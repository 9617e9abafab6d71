/*
 * Receives SessionOptions through a single onMessage callback.
 */
package com.mivilin.rescuesdk.internal;

public interface Listener {
    void onMessage(SessionOptions info);
}
