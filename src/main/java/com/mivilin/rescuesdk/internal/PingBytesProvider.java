/*
 * Returns a new packet built by PacketWriter with arguments 136 and 0 on every call.
 */
package com.mivilin.rescuesdk.internal;

public class PingBytesProvider implements BytesProvider {

    @Override
    public byte[] getBytes() {
        return new PacketWriter(136, 0).build();
    }
}
