/*
 * Defines a one-method callback that is handed a ByteBuffer.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

public interface BufferReceiver {
    void receive(ByteBuffer buffer);
}
