/*
 * Source that opens to SessionOptions and can be closed; both steps may throw IOException.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

public interface StreamSource {
    SessionOptions open() throws IOException;
    void close() throws IOException;
}
