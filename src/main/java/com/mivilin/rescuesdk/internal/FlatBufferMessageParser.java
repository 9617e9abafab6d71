/*
 * Parses a byte array as a FlatBuffers root Message. ByteBuffer.wrap does not copy, so the Message
 * reads straight from the caller's array, which must stay unchanged while the Message is used.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

import belsaTro.Message;

public class FlatBufferMessageParser implements MessageParser {
    public FlatBufferMessageParser() {
    }

    @Override
    public Message parse(byte[] data) {
        return Message.getRootAsMessage(ByteBuffer.wrap(data));
    }
}
