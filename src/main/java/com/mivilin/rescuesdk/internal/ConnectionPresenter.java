/*
 * Opens a fresh CountingChannel to a host on each connect and reports the outcome to the
 * registered listeners. On success each listener gets its own Controller built over that channel.
 * A later failure is reported as an error if success came first, and otherwise as a failed
 * connect; the connected flag alone decides between the two. onDisconnect clears the listeners,
 * closes the current channel and then notifies, while getState exposes the current channel's
 * traffic counts.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.HashSet;
import java.util.Set;
import com.annimon.stream.Stream;

/**
 * Connects to a host and notifies the registered listeners about the outcome
 * and about later failures of the connection.
 */
public class ConnectionPresenter extends AbstractConnection implements ConnectionControl {
    private final Set<ConnectionListener> listeners2 = new HashSet<>();
    private boolean connected = false;
    /**
     * Holds a default object from ProxyFactory until the first connect, so getState and
     * onDisconnect have something to use.
     */
    private CountingChannel connection = new CountingChannel(ProxyFactory.createDefault(MessageChannel.class));
    private final CountingChannel.CountingChannelFactory connectionFactory; private final Controller.ControllerFactory dispatcherFactory;

    @Inject
    public ConnectionPresenter(CountingChannel.CountingChannelFactory connectionFactory,
                               Controller.ControllerFactory dispatcherFactory) {
        this.connectionFactory = connectionFactory;
        this.dispatcherFactory = dispatcherFactory;
    }


    @Override
    public void connect(final String host) {
        connection = connectionFactory.create();

        connection.open(host, new ResultCallback() {
            @Override
            public void onResult(MessageChannel channel) {
                // Listeners hear of success before connected turns true; any failure after this
                // point goes to onError instead of onFailed.
                onConnected();
                connected = true;
            };

            @Override
            public void onFailure(Throwable e) {
                if (connected) {
                    onDisconnected(e);
                } else {
                    onConnectFailed(e);
                }

                // Reset so that a failure after a new connect, before its success, again counts as
                // a failed connect.
                connected = false;
            };
        });
    }

    @Override
    protected void onDisconnect() {
        connected = false;
        // Listeners are dropped before close, so any failure callback that close triggers sees
        // connected false and reaches no listener.
        clearListeners();
        connection.close();
        notifyDisconnected();
    }

    private static void notifyError(Throwable reason, ConnectionListener listener) {
        listener.onError(reason);
    }

    private static void notifyConnectFailed(Throwable cause, ConnectionListener listener) {
        listener.onFailed(cause);
    }

    private void notifyConnected(ConnectionListener listener) {
        listener.onConnected(dispatcherFactory.create(connection));
    }

    private void onConnectFailed(final Throwable cause) {
        Stream.of(listeners2).forEach(listener -> notifyConnectFailed(cause, listener));
    }

    private void onDisconnected(final Throwable reason) {
        Stream.of(listeners2).forEach(listener -> notifyError(reason, listener));
    }

    private void onConnected() {
        Stream.of(listeners2).forEach(listener -> notifyConnected(listener));
    }

    private void clearListeners() {
        listeners2.clear();
    }

    @Override
    public TrafficStatsProvider getState() {
        return connection;
    }


    @Override
    public void addListener2(ConnectionListener listener) {
        listeners2.add(listener);
    }

    @Override
    public void removeListener2(ConnectionListener listener) {
        listeners2.remove(listener);
    }
}
