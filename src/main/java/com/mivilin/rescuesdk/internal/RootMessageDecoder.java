/*
 * Decodes a buffer by returning Message.getRootAsMessage for it.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

import belsaTro.Message;

public class RootMessageDecoder implements MessageDecoder {
    @Override
    public Message decode(ByteBuffer buffer) {
        return Message.getRootAsMessage(buffer);
    }
}
