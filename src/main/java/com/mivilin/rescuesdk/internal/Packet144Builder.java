/*
 * Returns bytes built by a PacketWriter constructed with 144 and 0, freshly on each call.
 */
package com.mivilin.rescuesdk.internal;

public class Packet144Builder
        implements BytesProvider {
    @Override
    public byte[] getBytes() {
        return new PacketWriter(144, 0).build();
    }
}
