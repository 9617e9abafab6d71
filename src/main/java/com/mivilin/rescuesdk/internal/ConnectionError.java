/*
 * Control event that carries an SDK runtime exception to whoever receives it.
 */
package com.mivilin.rescuesdk.internal;

public class ConnectionError extends ControlEvent {
    private SdkRuntimeException connection;

    public ConnectionError(SdkRuntimeException connection) {
        this.connection = connection;
    }

    public SdkRuntimeException getConnection() {
        return connection;
    }
}
