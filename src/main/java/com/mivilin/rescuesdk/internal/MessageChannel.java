package com.mivilin.rescuesdk.internal;

/**
 * An outgoing channel for text, raw bytes and packet writers, with open and close state.
 */
public interface MessageChannel {

    interface ChannelFactory {
        MessageChannel create();
    }

    void sendMessage(String message, ResultCallback callback);
    void sendBytes(byte[] bytes);
    void sendPacket(BufferReceiver writer);
    boolean isOpen();
    void close();
}
