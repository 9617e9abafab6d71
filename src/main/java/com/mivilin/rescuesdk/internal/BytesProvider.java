package com.mivilin.rescuesdk.internal;

/**
 * A Marker that also exposes its content as a byte array.
 */
public interface BytesProvider extends Marker {
    byte[] getBytes();
}
