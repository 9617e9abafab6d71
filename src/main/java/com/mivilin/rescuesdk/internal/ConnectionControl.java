/*
 * Extends Connection with a connect-by-URL call, a state accessor, and registration of listeners
 * that are told of a connection, an error or a failure.
 */
package com.mivilin.rescuesdk.internal;

public interface ConnectionControl extends Connection {

    interface ConnectionListener {

        void onConnected(Controller controller);

        void onError(Throwable error);

        void onFailed(Throwable error);
    }

    void connect(String url);

    TrafficStatsProvider getState();

    void addListener2(ConnectionListener listener);

    void removeListener2(ConnectionListener listener);
}
