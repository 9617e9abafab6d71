/*
 * ByteProvider whose nextByte returns the same constant on every call.
 */
package com.mivilin.rescuesdk.internal;

public class DefaultPacketTypeProvider
        implements ByteProvider {

    private static final byte packetType = 0x09;

    @Override
    public byte nextByte() {
        return packetType;
    }
}
