/*
 * Creates a Message from a reference number and a payload.
 */
package com.mivilin.rescuesdk.internal;

import belsaTro.Message;
import belsaTro.Payload;

public interface MessageFactory {
    Message createMessage(long reference, Payload payload);
}
