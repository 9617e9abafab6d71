/*
 * Opens a blocking TCP connection for a ConnectionRequest and hands it to the client's thread pool
 * to serve. connect() takes a socket from the client's socket provider or from the default
 * factory. It connects to the proxy when the request is proxied, and to the target address
 * otherwise. It then wraps the socket in a BlockingConnection with the client's request and
 * response buffers and tells the request about it. The pooled task calls handle() repeatedly,
 * following each returned Connection until one returns itself, and then returns the connection to
 * the request.
 */
package connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;

import javax.net.SocketFactory;

import component.AbstractComponent;
import endpoint.SocketEndPoint;
import io.Connection;
import logging.Logger;
import logging.LoggerFactory;

class SocketConnector extends AbstractComponent implements Client.Connector {
    private static final Logger LOG = LoggerFactory.getLogger(SocketConnector.class);

    private final Client client;

    SocketConnector(Client client) {
        this.client = client;
    }

    @Override
    public void connect(ConnectionRequest request) throws IOException {
        Socket socket;
        if (request.usesSocketProvider()) {
            socket = this.client.getSocketProvider().newSocket();
        } else {
            socket = SocketFactory.getDefault().createSocket();
        }
        // A read timeout of zero makes reads block indefinitely; only the connect step is bounded,
        // by getConnectTimeout(). TCP_NODELAY sends small writes at once.
        socket.setSoTimeout(0);
        socket.setTcpNoDelay(true);
        socket.connect((request.isProxied() ? request.getProxy() : request.getAddress()).toSocketAddress(),
                this.client.getConnectTimeout());
        SocketEndPoint endPoint = new SocketEndPoint(socket);
        final AbstractConnection connection = new BlockingConnection(this.client.getRequestBuffers(),
                this.client.getResponseBuffers(), endPoint);
        connection.setRequest(request);
        // The request is bound and notified before the task is dispatched, so it knows the
        // connection before any handling starts.
        request.onNewConnection(connection);
        this.client.getThreadPool().dispatch(new Runnable() {
            @Override
            public void run() {
                try {
                    // handle until the connection no longer switches to another one
                    Connection current = connection;
                    while (true) {
                        Connection next = current.handle();
                        // Returning itself ends the loop; a different Connection takes over
                        // handling on this same pool thread.
                        if (next == current) {
                            break;
                        }
                        current = next;
                    }
                } catch (IOException e) {
                    // Interrupted I/O is logged at debug level and not reported to the request;
                    // other I/O errors are passed to onException.
                    if (e instanceof InterruptedIOException) {
                        LOG.debug(e);
                    } else {
                        LOG.warn(e);
                        request.onException(e);
                    }
                } finally {
                    try {
                        // Runs on both success and failure. It hands back the original connection
                        // object, even when handling moved on to another Connection.
                        request.returnConnection(connection, true);
                    } catch (IOException e) {
                        LOG.warn(e);
                    }
                }
            }
        });
    }
}
