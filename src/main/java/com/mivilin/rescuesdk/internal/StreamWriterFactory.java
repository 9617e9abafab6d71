/*
 * Wraps each RelayConnection in a new SocketConnection, returned as the OutputChannel to write
 * through.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

class StreamWriterFactory implements RequestInterceptor {
    @Override
    public OutputChannel intercept(RelayConnection connection) throws IOException {
        return new SocketConnection(connection);
    }
}
