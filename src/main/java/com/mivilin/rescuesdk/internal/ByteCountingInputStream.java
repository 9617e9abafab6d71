package com.mivilin.rescuesdk.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read through it. Skipped bytes are not counted.
 */
public class ByteCountingInputStream extends FilterInputStream {

    private long count = 0;

    public ByteCountingInputStream(final InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if (b != -1) {
            count++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = in.read(b, off, len);
        if (n > 0) {
            count += n;
        }
        return n;
    }

    public long getCount() {
        return count;
    }
}
