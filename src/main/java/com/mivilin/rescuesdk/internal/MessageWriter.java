/*
 * Takes a WriterCallback that writes one message and may throw IOException.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

public interface MessageWriter {
    void write(WriterCallback callback) throws IOException;
}
