package com.mivilin.rescuesdk.internal;

public interface SessionMessageHandler {
    void handle(BytesProvider message);
}
