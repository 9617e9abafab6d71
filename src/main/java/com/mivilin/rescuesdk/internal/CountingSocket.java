/*
 * Wraps a RelayConnection and counts the bytes passing through its streams. Each stream is wrapped
 * once, on first request, in a counting stream, and getTrafficStats reads both counters.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CountingSocket extends ForwardingConnection implements TrafficStatsProvider {
    private ByteCountingInputStream countingInput;
    private CountingOutputStream countingOutput;

    @Override
    public InputStream getInputStream() throws IOException {
        // Locked so that two first callers cannot create two wrappers and split the count between
        // them.
        synchronized (this) {
            if (countingInput == null) {
               countingInput = new ByteCountingInputStream(delegate.getInputStream());
            }
        }

        return countingInput;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        synchronized (this) {
            if (countingOutput == null) {
                countingOutput = new CountingOutputStream(delegate.getOutputStream());
            }
        }

        return countingOutput;
    }

    @Override
    public String toString() {
        return "CountingSocket{ " + super.toString() + " } ";
    }

    public CountingSocket(RelayConnection socket) {
        super(socket);
    }

    private long getOutputBytes() {
        // Stays zero until getOutputStream has been called; bytes written through the delegate's
        // own stream are not counted.
        return countingOutput == null ? 0 : countingOutput.getCount();
    }

    private long getInputBytes() {
        return countingInput == null ? 0 : countingInput.getCount();
    }

    @Override
    public TrafficStats2 getTrafficStats() {
        // The output count comes first: 10 bytes written and 4 read give TrafficStats2(10, 4).
        return new TrafficStats2(getOutputBytes(), getInputBytes());
    }
}
