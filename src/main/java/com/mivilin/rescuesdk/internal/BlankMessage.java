package com.mivilin.rescuesdk.internal;

/**
 * Builds a packet with code 145. No payload is written before build.
 */
public class BlankMessage implements BytesProvider {
    @Override
    public byte[] getBytes() {
        return new PacketWriter(145, 0).build();
    }
}
