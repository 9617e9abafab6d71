/*
 * Contract for a text message connection: opening, closing, resetting and sending string messages,
 * and exposing its writer, id and line reader.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;

public interface MessageConnection {
    OutputStreamWriter getWriter();

    String getId();

    LineReadingInputStream getState();

    void close();

    void reset();

    boolean isClosed();

    /**
     * The only member here that declares SdkRuntimeException.
     */
    void open() throws SdkRuntimeException;

    void sendMessage(String message) throws IOException;
}
