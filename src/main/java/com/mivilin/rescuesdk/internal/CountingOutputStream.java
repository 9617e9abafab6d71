/*
 * Passes bytes to a wrapped stream and keeps a running total of how many were written.
 */
package com.mivilin.rescuesdk.internal;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends FilterOutputStream {

    private long count = 0;

    public CountingOutputStream(final OutputStream out) {
        super(out);
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        count++;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        // The count grows only after the underlying write returns, so bytes from a write that
        // throws are not counted.
        count += len;
    }

    public long getCount() {
        return count;
    }
}
