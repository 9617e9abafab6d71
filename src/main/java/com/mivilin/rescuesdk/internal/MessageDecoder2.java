/*
 * Turns a belsaTro Message into a ScreenRegion through one decode method.
 */
package com.mivilin.rescuesdk.internal;

import belsaTro.Message;

public interface MessageDecoder2 {

    ScreenRegion decode(Message message);
}
