/*
 * A connection abstraction offering string writes, input and output byte streams, and closed and
 * connected status checks.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface RelayConnection {
    void close() throws IOException;
    void write(String message);
    boolean isClosed();
    boolean isConnected();
    InputStream getInputStream() throws IOException;
    OutputStream getOutputStream() throws IOException;
}
