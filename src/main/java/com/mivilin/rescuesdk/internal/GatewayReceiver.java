/*
 * Background thread that reads lines from a stream, wraps each one as a ParsedCommand and passes
 * it to a listener in order. When reading throws an IOException, the loop ends and the listener is
 * told the connection closed.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

public class GatewayReceiver extends Thread {
    private static final String threadName = "GatewayReceiver";
    private LineReadingInputStream reader;
    private MessageListener2 handler;

    public GatewayReceiver(LineReadingInputStream reader, MessageListener2 handler) {
        super(threadName);
        this.reader = reader;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The loop only ends through IOException; a runtime exception from parsing or the
            // handler ends the thread without onClosed.
            while (true) {
                String line = reader.readLine();
                ParsedCommand command = new ParsedCommand(line);
                handler.onMessage(command);
            }

        } catch (IOException ex) {
            handler.onClosed();
        }

    }
}
