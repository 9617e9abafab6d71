/*
 * Encodes a Message as the entire backing array of its ByteBuffer, without regard to the buffer's
 * position and limit.
 */
package com.mivilin.rescuesdk.internal;

import belsaTro.Message;

public class MessageSerializer implements PayloadEncoder {
    @Override
    public byte[] encode(Message message) {
        return message.getByteBuffer().array();
    }
}
