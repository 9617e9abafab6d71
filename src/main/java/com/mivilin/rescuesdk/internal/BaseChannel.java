package com.mivilin.rescuesdk.internal;

/**
 * Forwards every call unchanged to the wrapped channel; subclasses override only what they alter.
 */
public abstract class BaseChannel implements MessageChannel {

    protected final MessageChannel delegate;

    public BaseChannel(MessageChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public void sendBytes(byte[] bytes) {
        delegate.sendBytes(bytes);
    }

    @Override
    public void sendMessage(String message, ResultCallback callback) {
        delegate.sendMessage(message, callback);
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public void sendPacket(BufferReceiver writeable) {
        delegate.sendPacket(writeable);
    }
}
