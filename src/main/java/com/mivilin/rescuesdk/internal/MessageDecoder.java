/*
 * Turns the contents of a byte buffer into a Message.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

import belsaTro.Message;

public interface MessageDecoder {
    Message decode(ByteBuffer buffer);
}
