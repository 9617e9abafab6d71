/*
 * Callback interface that hands a ByteBuffer to its single accept method.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.ByteBuffer;

public interface ByteBufferConsumer {
    void accept(ByteBuffer byteBuffer);
}
