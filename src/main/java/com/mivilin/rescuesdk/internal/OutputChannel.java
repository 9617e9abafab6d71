package com.mivilin.rescuesdk.internal;

import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Provider for abstract functionality of sending request/replies to a rescue server.
 */
public interface OutputChannel {

    /**
     * Text channel to the rescue server, with access to its reader, writer and raw stream.
     */
    void write(String output);

    LineReadingInputStream getReader();

    void close();

    OutputStreamWriter getWriter();

    OutputStream getOutputStream();
}
