/*
 * Contract for creating a streaming client for a remote control session; creation may fail with
 * SdkException2.
 */
package com.mivilin.rescuesdk.internal;

public interface SessionFactory4 {
    SessionStreamingClient createSession(OutputChannel channel, RemoteControlSession2 session, boolean autoStartStreaming)
            throws SdkException2;
}
