/*
 * Sends a fixed heartbeat packet to the message channel each time it is called.
 */
package com.mivilin.rescuesdk.internal;

public class HeartbeatSender2 implements Callback2 {
    private static final int HEARTBEAT_CAPACITY = 5;

    private MessageChannel4 writer;
    private final byte[] heartbeatBytes;

    public HeartbeatSender2(MessageChannel4 writer) {
        this.writer = writer;
        // The packet is built once here, and every call offers this same array, so nothing may
        // change it afterwards.
        heartbeatBytes = new PacketWriter(HEARTBEAT_CAPACITY, 0).build();
    }

    @Override
    public void call() {
        writer.offerBytes(heartbeatBytes);
    }
}
