/*
 * Fixed set of seven message kinds, UNKNOWN through GWFULL.
 */
package com.mivilin.rescuesdk.internal;

public enum MessageType {
    UNKNOWN,
    PING,
    PONG,
    REQRAWSSLSOCK,
    REQDATASOCK,
    TIMEOUT,
    GWFULL
}
