/*
 * Runs one side of a stream handshake. open asks the negotiator whether the stream is usable, then
 * writes an optional CONNTYPE block followed by the OK block, and returns the negotiated options.
 * close writes the reply string given at construction. Every write is flushed immediately.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.ProtocolException;
import java.util.Locale;

public class ConnectionHandshake implements StreamSource {
    private static final String OK_RESPONSE = "OK\n\n\n";
    private static final String CONN_TYPE_FORMAT = "CONNTYPE\n%s\n\n";
    private final OutputChannel stream;
    private final StreamManager negotiator;
    private final String response;
    private final String connType;

    public ConnectionHandshake(OutputChannel stream, StreamManager negotiator, String response, String connType) {
        this.stream = stream;
        this.negotiator = negotiator;
        this.response = response;
        this.connType = connType;
    }

    private void writeLine(String line) throws IOException {
        OutputStreamWriter writer = this.stream.getWriter();
        writer.write(line);
        writer.flush();
    }

    @Override
    public SessionOptions open() throws IOException {
        // An unusable stream fails open before anything is written to it.
        if (!this.negotiator.isStreamAvailable(this.stream)) {
            throw new ProtocolException("Negotiation failed");
        }
        SessionOptions streamOptions = this.negotiator.getStreamStatus();
        if (streamOptions.isSendConnType()) {
            // When the options request it, the CONNTYPE block is always written before OK.
            this.writeLine(this.buildConnTypeLine());
        }
        this.writeLine(OK_RESPONSE);
        return streamOptions;
    }

    private String buildConnTypeLine() {
        // Formatting with Locale.US keeps the output independent of the device locale.
        return String.format(Locale.US, CONN_TYPE_FORMAT, this.connType);
    }

    @Override
    public void close() throws IOException {
        this.writeLine(this.response);
    }
}
