/*
 * Receives text messages through write; what happens to them depends on the implementation.
 */
package com.mivilin.rescuesdk.internal;

public interface LogSink {
    void write(String message);
}
