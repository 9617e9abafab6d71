package com.mivilin.rescuesdk.internal;

/**
 * A channel opened on a URL that sends raw bytes and hands what arrives to its receiver, with open
 * and close state.
 */
public interface MessageChannel {

    interface ChannelFactory {
        MessageChannel create();
    }

    void open(String url, ResultCallback callback);
    void sendBytes(byte[] bytes);
    void setReceiver(BufferReceiver receiver);
    boolean isOpen();
    void close();
}
