/*
 * A byte provider that returns the same constant byte on every call.
 */
package com.mivilin.rescuesdk.internal;

public class DefaultProtocolVersion implements ByteProvider {

    private static final byte VERSION = 14;

    @Override
    public byte nextByte() {
        return VERSION;
    }
}
