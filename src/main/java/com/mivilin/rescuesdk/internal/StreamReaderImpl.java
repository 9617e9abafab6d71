package com.mivilin.rescuesdk.internal;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Blocks until the buffer is full; the end of the stream before that throws EOFException.
 */
public class StreamReaderImpl implements StreamReader {
    @Override
    public byte[] readFully(InputStream input, byte[] buffer) throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int read = input.read(buffer, offset, buffer.length - offset);
            if (read < 0) {
                throw new EOFException();
            }
            offset += read;
        }
        return buffer;
    }
}
