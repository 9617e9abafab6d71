package com.mivilin.rescuesdk.internal;

/**
 * Lifecycle of one remote session: create the connecting task, then disconnect.
 */
public interface SessionControl {
    /**
     * Disconnects the server and stops all session related tasks.
     */
    void disconnect();

    /**
     * Creates a {@link Runnable} task that responsible for connecting to the internal server.
     *
     * @return the new {@link Runnable} task object.
     */
    Runnable createTask();

    void setConfig(RemoteSessionConfig config);

    void setListener(SessionApi.ApiConfig listener);
}
