/*
 * Builds a new packet from PacketWriter(138, 0) on every getBytes call.
 */
package com.mivilin.rescuesdk.internal;

public class ChatPacketSource implements BytesProvider {
    @Override public byte[] getBytes() {
        return new PacketWriter(138, 0).build();
    }
}
