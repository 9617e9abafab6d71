package com.mivilin.rescuesdk.internal;

/**
 * A connection that can be disconnected and reports its closing to CloseListeners.
 */
public interface Connection {

    public boolean isDisconnecting();

    public void disconnect();

    /**
     * Listeners are registered with addListener() and are called through onClosed().
     */
    public static interface CloseListener {

        public void onClosed();
    }

    public boolean removeListener(CloseListener listener);

    public void addListener(CloseListener listener);

}
