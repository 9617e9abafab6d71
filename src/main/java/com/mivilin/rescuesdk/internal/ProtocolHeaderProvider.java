/*
 * Supplies header bytes built by a packet writer with capacity 135.
 */
package com.mivilin.rescuesdk.internal;

public class ProtocolHeaderProvider implements BytesProvider {
    private static final int INIT_CAPACITY = 135;

    @Override
    public byte[] getBytes() {
        // A new array is built on each call, so callers may change what they receive.
        return new PacketWriter(INIT_CAPACITY, 0).build();
    }
}
