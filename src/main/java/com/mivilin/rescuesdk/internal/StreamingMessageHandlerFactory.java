package com.mivilin.rescuesdk.internal;

/**
 * Makes the viewer side of a media stream session: the handler that takes the session's control
 * messages and sends its own through the given handler.
 */
public interface StreamingMessageHandlerFactory {
    StreamingMessageHandler create(SessionMessageHandler sessionMessageHandler);
}
