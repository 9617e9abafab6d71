package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

/**
 * Wraps another factory and applies the same options to the sockets from all four createSocket
 * forms.
 */
public class TunedSocketFactory extends DelegatingSocketFactory {

    private static final int LINGER_SECONDS = 10;
    private static final int SEND_BUFFER_SIZE = 100000;

    private void configure(Socket socket) throws SocketException {
        // Nagle stays on, so small writes are batched. Keepalive probes idle connections.
        socket.setTcpNoDelay(false);
        socket.setKeepAlive(true);
        // close() blocks up to 10 s while unsent data is flushed.
        socket.setSoLinger(true, LINGER_SECONDS);
        // 100000 bytes is a request. The OS may choose a different size.
        socket.setSendBufferSize(SEND_BUFFER_SIZE);
    }

    @Override
    public Socket createSocket(String host, int port) throws UnknownHostException, IOException {
        Socket socket = delegate.createSocket(host, port);
        configure(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        configure(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        configure(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        configure(socket);
        return socket;
    }

    public TunedSocketFactory(SocketFactory delegate) {
        super(delegate);
    }
}
