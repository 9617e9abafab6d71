/*
 * Contract for opening a socket to a host and port from a given local address.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

public interface SocketConnector {
    Socket connect(String host, int port, SocketAddress localAddress) throws IOException;
}
