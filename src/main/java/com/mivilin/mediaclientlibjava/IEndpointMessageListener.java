package com.mivilin.mediaclientlibjava;

/**
 * Receives the messages the peer sends over the session's data channel.
 */
public interface IEndpointMessageListener {

    void OnEndpointMessage(String message, String peerId);
}
