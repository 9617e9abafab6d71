package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class SocketConnection implements OutputChannel {

    private final LineReadingInputStream reader;
    private final OutputStream output;
    private final RelayConnection socket;

    public SocketConnection(RelayConnection socket) throws IOException {
        // The reader wraps the socket input once, and every getReader call shares it.
        this.reader = new LineReadingInputStream(socket.getInputStream());
        this.output = socket.getOutputStream();
        this.socket = socket;
    }

    @Override
    public void close() {
        // The output is closed before the socket. Each failure is ignored so the next close still
        // runs.
        try {
            output.close();
        } catch (IOException ignored) {
        }

        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void write(String message) {
        socket.write(message);
    }

    @Override
    public LineReadingInputStream getReader() {
        return reader;
    }

    @Override
    public OutputStreamWriter getWriter() {
        // A new writer on each call, using the platform default charset, over the same output
        // stream.
        return new OutputStreamWriter(output);
    }

    @Override
    public OutputStream getOutputStream() {
        return output;
    }
}
