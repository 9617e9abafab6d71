/*
 * Connection that also accepts Cookie payloads.
 */
package com.mivilin.rescuesdk.internal;

public interface PayloadSink extends Connection {
    void accept(Cookie payload);
}
