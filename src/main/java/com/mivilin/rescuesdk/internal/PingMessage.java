/*
 * Message whose bytes are rebuilt by PacketWriter(143, 0) on each getBytes call.
 */
package com.mivilin.rescuesdk.internal;

public class PingMessage implements BytesProvider {
    @Override
    public byte[] getBytes() {
        PacketWriter packetWriter = new PacketWriter(143, 0);
        return packetWriter.build();
    }
}
