package com.mivilin.rescuesdk.internal;

/**
 * Sends a text protocol message; the message goes on the wire as the text its getName returns.
 */
public interface MessageSender {
    void send(NameProvider message);
}
