/*
 * Receives buffers and sends payloads, and exposes its payload visitors and callback listeners as
 * sets.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Set;

import belsaTro.Payload;

public interface Controller extends BufferReceiver {

    /**
     * Builds a controller bound to a given message channel.
     */
    interface ControllerFactory {

        Controller create(MessageChannel messageChannel);
    }

    Set<Payload.Visitor> getVisitors();

    void start();

    void send(Payload payload);

    Set<Callback3> getListeners();
}
