/*
 * Unchecked SDK exception type, with no fields of its own, for a closed connection.
 */
package com.mivilin.rescuesdk.internal;

public class ConnectionClosedException extends SdkRuntimeException {
    private static final long serialVersionUID = -1727551834354249442L;
}
