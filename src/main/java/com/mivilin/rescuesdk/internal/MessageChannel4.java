/*
 * Message channel interface that can send raw bytes, integers or formatted text, take a listener
 * and report an id.
 */
package com.mivilin.rescuesdk.internal;

public interface MessageChannel4 {
    boolean offerBytes(byte[] message);

    void writeBytes(byte[] message);

    void flush();

    void setListener(MessageChannel3 listener);

    boolean sendInts(int... ints);

    boolean sendFormatted(String str, Object... args);

    int id();
}
