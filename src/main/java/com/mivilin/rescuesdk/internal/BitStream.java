/*
 * Stream interface that reads from a FileHandle, writes to a FrameListener, and supports skip,
 * reset, flush and close.
 */
package com.mivilin.rescuesdk.internal;

public interface BitStream {
    int read(FileHandle stream);

    void close();

    void reset();

    void write(FrameListener listener);

    void skip(int size);

    void flush();
}
