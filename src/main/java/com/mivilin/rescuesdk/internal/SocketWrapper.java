/*
 * Base for sockets that forward to another socket. Each overridden Socket method passes straight
 * through to the wrapped instance, so a subclass can change chosen calls while the rest behave as
 * the wrapped socket does. The wrapper's own Socket state, created by the implicit super call,
 * stays unconnected, so any Socket method not overridden here acts on that state rather than on
 * the wrapped socket.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

public abstract class SocketWrapper extends Socket {
    /**
     * Protected so subclasses can reach or replace the target; each forwarded call reads this
     * field at call time.
     */
    protected Socket socket;

    /**
     * The wrapped socket is not checked here; if it is null, every forwarded call throws
     * NullPointerException.
     */
    public SocketWrapper(Socket wrapped) {
        this.socket = wrapped;
    }

    /**
     * Synchronized on the wrapper, not on the wrapped socket, so this lock does not coordinate
     * with other code using the wrapped instance directly.
     */
    @Override
    public synchronized void close() throws IOException {
        // Closing the wrapped socket also closes the streams obtained from getInputStream and
        // getOutputStream.
        socket.close();
    }

    /**
     * A timeout of 0 waits without limit, and a negative one makes Socket throw
     * IllegalArgumentException.
     */
    @Override
    public void connect(SocketAddress remoteAddr, int timeout) throws IOException {
        socket.connect(remoteAddr, timeout);
    }

    @Override
    public synchronized void setReceiveBufferSize(int size) throws SocketException {
        socket.setReceiveBufferSize(size);
    }

    @Override
    public synchronized void setSendBufferSize(int size) throws SocketException {
        socket.setSendBufferSize(size);
    }

    /**
     * A timeout of 0 lets reads block without limit.
     */
    @Override
    public synchronized void setSoTimeout(int timeout) throws SocketException {
        socket.setSoTimeout(timeout);
    }

    @Override
    public void connect(SocketAddress remoteAddr) throws IOException {
        socket.connect(remoteAddr);
    }

    @Override
    public void bind(SocketAddress localAddr) throws IOException {
        socket.bind(localAddr);
    }

    /**
     * Null unless the wrapped socket was created through a SocketChannel.
     */
    @Override
    public SocketChannel getChannel() {
        return socket.getChannel();
    }

    @Override
    public InetAddress getInetAddress() {
        return socket.getInetAddress();
    }

    /**
     * Streams come from the wrapped socket, so data goes straight to it and bypasses this object
     * unless a subclass overrides these methods.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    @Override
    public boolean getKeepAlive() throws SocketException {
        return socket.getKeepAlive();
    }

    @Override
    public InetAddress getLocalAddress() {
        return socket.getLocalAddress();
    }

    @Override
    public int getLocalPort() {
        return socket.getLocalPort();
    }

    @Override
    public SocketAddress getLocalSocketAddress() {
        return socket.getLocalSocketAddress();
    }

    @Override
    public boolean getOOBInline() throws SocketException {
        return socket.getOOBInline();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    @Override
    public int getPort() {
        return socket.getPort();
    }

    @Override
    public synchronized int getReceiveBufferSize() throws SocketException {
        return socket.getReceiveBufferSize();
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        return socket.getRemoteSocketAddress();
    }

    @Override
    public boolean getReuseAddress() throws SocketException {
        return socket.getReuseAddress();
    }

    @Override
    public synchronized int getSendBufferSize() throws SocketException {
        return socket.getSendBufferSize();
    }

    /**
     * Returns -1 when lingering is off on the wrapped socket.
     */
    @Override
    public int getSoLinger() throws SocketException {
        return socket.getSoLinger();
    }

    @Override
    public synchronized int getSoTimeout() throws SocketException {
        return socket.getSoTimeout();
    }

    @Override
    public boolean getTcpNoDelay() throws SocketException {
        return socket.getTcpNoDelay();
    }

    @Override
    public int getTrafficClass() throws SocketException {
        return socket.getTrafficClass();
    }

    @Override
    public boolean isBound() {
        return socket.isBound();
    }

    @Override
    public boolean isClosed() {
        return socket.isClosed();
    }

    @Override
    public boolean isConnected() {
        return socket.isConnected();
    }

    @Override
    public boolean isInputShutdown() {
        return socket.isInputShutdown();
    }

    @Override
    public boolean isOutputShutdown() {
        return socket.isOutputShutdown();
    }

    @Override
    public void sendUrgentData(int value) throws IOException {
        socket.sendUrgentData(value);
    }

    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        socket.setKeepAlive(keepAlive);
    }

    @Override
    public void setOOBInline(boolean oobinline) throws SocketException {
        socket.setOOBInline(oobinline);
    }

    /**
     * The relative preferences pass through unchanged, and the wrapped socket decides whether to
     * act on them.
     */
    @Override
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        socket.setPerformancePreferences(connectionTime, latency, bandwidth);
    }

    @Override
    public void setReuseAddress(boolean reuse) throws SocketException {
        socket.setReuseAddress(reuse);
    }

    @Override
    public void setSoLinger(boolean on, int timeout) throws SocketException {
        socket.setSoLinger(on, timeout);
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        socket.setTcpNoDelay(on);
    }

    @Override
    public void setTrafficClass(int value) throws SocketException {
        socket.setTrafficClass(value);
    }

    /**
     * Shutdown acts on the wrapped socket only; isInputShutdown and isOutputShutdown also forward,
     * so they report the same state.
     */
    @Override
    public void shutdownInput() throws IOException {
        socket.shutdownInput();
    }

    @Override
    public void shutdownOutput() throws IOException {
        socket.shutdownOutput();
    }
}
