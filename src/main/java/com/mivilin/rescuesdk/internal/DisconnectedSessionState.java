/*
 * SessionControl used once a session is disconnected. setListener and setConfig throw
 * IllegalStateException with the same text as ERROR_MESSAGE, disconnect does nothing, and
 * createTask returns null.
 */
package com.mivilin.rescuesdk.internal;

public class DisconnectedSessionState implements SessionControl {
    public static final String ERROR_MESSAGE = "Can not perform this operation on this session instance (DisconnectedState)";

    public DisconnectedSessionState() {
    }

    @Override
    public void setListener(SessionApi.ApiConfig callbacks) {
        throw new IllegalStateException("Can not perform this operation on this session instance (DisconnectedState)");
    }

    @Override
    public void setConfig(RemoteSessionConfig descriptor) {
        throw new IllegalStateException("Can not perform this operation on this session instance (DisconnectedState)");
    }

    @Override
    public void disconnect() {
    }

    @Override
    public Runnable createTask() {
        return null;
    }
}
