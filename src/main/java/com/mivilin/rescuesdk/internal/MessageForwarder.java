/*
 * Passes each received string unchanged to the LogSink given at construction.
 */
package com.mivilin.rescuesdk.internal;

public class MessageForwarder implements StringCallback {

    private LogSink target;

    public MessageForwarder(final LogSink target) {
        this.target = target;
    }

    @Override
    public void accept(final String message) {
        target.write(message);
    }
}
