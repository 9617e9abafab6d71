package com.mivilin.rescuesdk.internal;

import belsaTro.Message;

/**
 * Turns raw packet bytes into a belsaTro Message.
 */
public interface MessageParser {
    Message parse(byte[] data);
}
