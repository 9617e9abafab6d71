package com.mivilin.mediaclientlibjava;

/**
 * Receives the peer's signalling messages for the media session.
 */
public interface NetworkListener {

    void onMediaMessage(String message);
}
