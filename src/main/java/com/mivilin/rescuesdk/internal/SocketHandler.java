package com.mivilin.rescuesdk.internal;

/**
 * Keeps one live ClientShutdown. Attaching a socket disconnects the current one, and the new one
 * starts only once the old one reports closed.
 */
public abstract class SocketHandler extends AbstractConnection {
    private OutputChannel socket;
    private final String type;
    private ClientShutdown connection;

    protected SocketHandler(String type) {
        this.type = type;
        // A no-op client holds the slot until the first socket arrives, so connection is never
        // null.
        connection = new NoOpClient();
    }

    /**
     * Runs from the old connection's close callback. The recheck skips the start if disconnect
     * was asked for in the meantime.
     */
    private synchronized void startConnection() {
        if (isDisconnecting()) {
            return;
        }

        ClientShutdown newConnection = createConnection(socket);
        connection = newConnection;
        newConnection.start();
    }

    public final void close() {
        // Read once so that the null check and close() act on the same reference.
        OutputChannel current = this.socket;
        if (current != null) {
            current.close();
        }
    }

    public final synchronized void attachSocket(OutputChannel socket) {

        // Ignored once disconnecting; a socket passed in then is not stored.
        if (isDisconnecting()) {
            return;
        }
        this.socket = socket;
        socket.write(type);
        // Registered before disconnect() so that a close reported during that call still starts
        // the new connection. The old connection is held in a local: if it has already closed, the
        // listener runs at once and the field then holds the new one, which must not be
        // disconnected.
        final ClientShutdown previous = connection;
        previous.addListener(new Connection.CloseListener() {
            @Override
            public void onClosed() {
                previous.removeListener(this);
                startConnection();
            }
        });
        previous.disconnect();
    }

    protected abstract ClientShutdown createConnection(OutputChannel socket);

    @Override
    protected final void onDisconnect() {
        // Disconnection is reported only after the client has closed, not when it is asked to.
        connection.addListener(new Connection.CloseListener() {
            @Override
            public void onClosed() {
                connection.removeListener(this);
                notifyDisconnected();
            }
        });
        connection.disconnect();
    }

    @Override
    public String toString() {
        return "SocketHandler{" +
                "type='" + type + '\'' +
                '}';
    }

    public final boolean isType(String type) {
        return this.type.equals(type);
    }
}
