/*
 * Writes content to the given OutputStreamWriter and may throw IOException.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;

public interface WriterCallback {
    void write(OutputStreamWriter writer) throws IOException;
}
