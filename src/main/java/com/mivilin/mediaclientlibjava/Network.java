package com.mivilin.mediaclientlibjava;

/**
 * Carries the media session's signalling messages to and from the peer.
 */
public interface Network {

    /**
     * Called by the media session with a message for the peer.
     */
    void sendMediaMessage(String message);

    /**
     * Sets the listener that receives the peer's messages.
     */
    void setNetworkListener(NetworkListener networkListener);
}
