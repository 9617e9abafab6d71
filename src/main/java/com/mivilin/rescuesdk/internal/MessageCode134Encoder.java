/*
 * Builds a new PacketWriter packet with the arguments 134 and 0 and returns its bytes, as a fresh
 * array on each call.
 */
package com.mivilin.rescuesdk.internal;

public class MessageCode134Encoder implements BytesProvider {
    @Override
    public byte[] getBytes() {
        return new PacketWriter(134, 0).build();
    }
}
