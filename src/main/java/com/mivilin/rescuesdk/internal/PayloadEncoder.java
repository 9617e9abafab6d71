/*
 * Converts a Message into a byte array.
 */
package com.mivilin.rescuesdk.internal;

import belsaTro.Message;

public interface PayloadEncoder {
    byte[] encode(Message message);
}
