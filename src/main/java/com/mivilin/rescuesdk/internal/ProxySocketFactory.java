package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.net.SocketFactory;

import org.slf4j.Logger;

public class ProxySocketFactory extends SocketFactory {

    private final Logger logger = ExternalLoggerFactory.forClass(ProxySocketFactory.class);

    private final ProxySelector proxySelector;
    private final ProxyTunnel httpTunnel;

    public ProxySocketFactory(final ProxySelector proxySelector, final ProxyTunnel httpTunnel) {
        this.proxySelector = proxySelector;
        this.httpTunnel = httpTunnel;
    }

    private Socket createProxiedSocket(String host, int port, SocketAddress remote) throws IOException {
        // A host that cannot form a valid URI is logged and ends in the final SocketException.
        String addr = String.format(Locale.US, "socket://%s:%d", host, port);
        try {
            URI uri = new URI(addr);
            for (Proxy proxy : proxySelector.select(uri)) {
                try {
                    return connectViaProxy(host, port, remote, proxy);
                } catch (IOException e) {
                    // DIRECT entries have no proxy address to report, so their failures are only
                    // logged.
                    if (proxy.type() != Proxy.Type.DIRECT) {
                        proxySelector.connectFailed(uri, proxy.address(), e);
                    } else {
                        logger.error(String.format(Locale.US, "Direct socket creation failed to %s with %s", uri, e));
                    }
                }
            }
        } catch (URISyntaxException e) {
            logger.error("createSocket failed: " + e);
        }

        // Reached when the proxy list is empty, every attempt failed or the URI was invalid; the
        // underlying exceptions are not attached.
        throw new SocketException("Failed to create socket.");
    }

    private Socket connectViaProxy(String host, int port, SocketAddress remote, Proxy proxy) throws IOException {
        logger.debug(String.format(Locale.US, "Trying connecting socket (%s:%s) with proxy: %s", host, port, proxy));
        Socket socket;
        if (proxy.type() == Proxy.Type.HTTP) {
            final InetSocketAddress proxyAddr = (InetSocketAddress) proxy.address();
            // remote is the local endpoint to bind; InetSocketAddress(0) means any local address
            // and a system-chosen port.
            InetSocketAddress localAdd = (InetSocketAddress) remote;
            socket = new Socket(proxyAddr.getHostName(), proxyAddr.getPort(), localAdd.getAddress(), localAdd.getPort());
            try {
                httpTunnel.openTunnel(socket, host, port);
            } catch (IOException e) {
                // The socket is closed when the tunnel fails, so the next proxy starts from a new
                // socket.
                closeQuietly(socket);
                throw e;
            }
        } else {
            socket = new Socket(proxy);
            try {
                socket.bind(remote);
                socket.connect(new InetSocketAddress(host, port));
            } catch (IOException e) {
                closeQuietly(socket);
                throw e;
            }
        }

        logger.debug(String.format(Locale.US, "Socket (%s:%s) connected with proxy: %s", host, port, proxy));

        return socket;
    }

    private static void closeQuietly(Socket socket) {
        // Close errors are swallowed so that the connect or tunnel error is the one rethrown.
        try {
            socket.close();
        } catch (IOException ignored) {
            // Nothing more to release.
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return this.createProxiedSocket(host, port, new InetSocketAddress(0));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        // The InetAddress is turned into a host name, which may need a reverse lookup.
        return this.createProxiedSocket(host.getHostName(), port, new InetSocketAddress(0));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return this.createProxiedSocket(host, port, new InetSocketAddress(localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return this.createProxiedSocket(address.getHostName(), port, new InetSocketAddress(localAddress, localPort));
    }
}
