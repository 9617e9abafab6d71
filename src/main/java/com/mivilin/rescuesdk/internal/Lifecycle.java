/*
 * Declares a start and stop pair for components with a lifecycle.
 */
package com.mivilin.rescuesdk.internal;

public interface Lifecycle {
    void start();

    void stop();
}
