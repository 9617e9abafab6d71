/*
 * Forwarding base for a MessageChannel: each call goes unchanged to the wrapped delegate, so a
 * subclass overrides only the operations it changes.
 */
package com.mivilin.rescuesdk.internal;

public abstract class BaseChannel implements MessageChannel {

    /**
     * Protected so that overriding subclasses can still reach the wrapped channel.
     */
    protected final MessageChannel delegate;

    public BaseChannel(MessageChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public void sendBytes(byte[] bytes) {
        delegate.sendBytes(bytes);
    }

    @Override
    public void open(String url, ResultCallback callback) {
        delegate.open(url, callback);
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public void setReceiver(BufferReceiver receiver) {
        delegate.setReceiver(receiver);
    }
}
