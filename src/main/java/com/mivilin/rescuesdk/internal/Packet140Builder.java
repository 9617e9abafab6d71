/*
 * Returns bytes built by a PacketWriter constructed with 140 and 0, freshly on each call.
 */
package com.mivilin.rescuesdk.internal;

public class Packet140Builder
    implements BytesProvider {
    @Override
    public byte[] getBytes() {
        return new PacketWriter(140, 0).build();
    }
}
