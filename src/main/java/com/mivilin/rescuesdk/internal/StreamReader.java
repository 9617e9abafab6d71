/*
 * Fills a buffer from an InputStream and returns the array holding the data; PacketReceiver uses
 * the returned array.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.InputStream;

public interface StreamReader {
    byte[] readFully(InputStream input, byte[] buffer) throws IOException;
}
