/*
 * Each getBytes call builds a new packet with PacketWriter, using the fixed arguments 139 and 0.
 */
package com.mivilin.rescuesdk.internal;

public class HeartbeatPayload implements BytesProvider {

    @Override
    public byte[] getBytes() {
        PacketWriter builder = new PacketWriter(139, 0);
        return builder.build();
    }

}
