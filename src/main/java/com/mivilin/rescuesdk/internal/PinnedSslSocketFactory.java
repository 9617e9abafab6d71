package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps each plain socket from the delegate in TLS, and checks the session with the pinning
 * verifier before returning it.
 */
public class PinnedSslSocketFactory extends DelegatingSocketFactory {

    private final SSLSocketFactory sslFactory;
    private final CertificatePinningVerifier hostVerifier;

    public PinnedSslSocketFactory(SocketFactory delegate, SSLSocketFactory sslFactory, CertificatePinningVerifier hostVerifier) {
        super(delegate);
        this.sslFactory = sslFactory;
        this.hostVerifier = hostVerifier;
    }

    private Socket createSslSocketForAddress(InetAddress address, int port) throws IOException {
        // Address-based sockets are verified against the host name the address carries, which
        // may need a DNS lookup if it was created without one.
        return layerAndVerify(delegate.createSocket(address, port), address.getHostAddress(), port,
                address.getHostName());
    }

    private Socket createSslSocketForHost(String host, int port) throws IOException {
        return layerAndVerify(delegate.createSocket(host, port), host, port, host);
    }

    /**
     * Layering over the delegate socket keeps its proxy routing. With autoClose true, closing the
     * TLS socket also closes the underlying one, and a failed handshake or check closes both.
     */
    private Socket layerAndVerify(Socket socket, String host, int port, String verifiedName) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslFactory.createSocket(socket, host, port, true);
        // getSession starts the handshake if it has not run yet, so the verifier sees the
        // negotiated certificate chain.
        try {
            SSLSession session = sslSocket.getSession();
            hostVerifier.verify(verifiedName, session);
        } catch (IOException | RuntimeException e) {
            sslSocket.close();
            throw e;
        }
        return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return createSslSocketForHost(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return createSslSocketForAddress(address, port);
    }

    /**
     * The requested local address and port are ignored; the delegate picks the local end.
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return createSslSocketForHost(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localHost, int localPort) throws IOException {
        return createSslSocketForAddress(address, port);
    }
}
