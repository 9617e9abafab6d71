/*
 * Start/stop interface with a settable callback handler. It carries a timeout of 5, expressed by
 * TIMEOUT together with TIMEOUT_UNIT in seconds.
 */
package com.mivilin.rescuesdk.internal;

import java.util.concurrent.TimeUnit;

public interface Heartbeat2 {
    public static final long TIMEOUT = 5L;
    public static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;

    void start();

    void setHandler(Callback2 handler);

    void stop();
}
