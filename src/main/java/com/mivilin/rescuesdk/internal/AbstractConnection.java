/*
 * Keeps close listeners for a connection and calls each one once when the subclass reports the
 * disconnect through notifyDisconnected. A listener added after that point is called at once
 * instead of being stored. disconnect() only raises the disconnecting flag and hands teardown to
 * onDisconnect. Listener callbacks run outside the lock, so they may call back into this object.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractConnection implements Connection {

    private List<CloseListener> listeners = new ArrayList<>();
    private boolean disconnected;
    private AtomicBoolean closed = new AtomicBoolean();

    @Override
    public final void disconnect() {
        // Set before onDisconnect runs, so isDisconnecting already reports true while the subclass
        // tears down.
        closed.set(true);
        onDisconnect();
    }

    @Override
    public void addListener(CloseListener listener) {
        boolean fire = false;
        synchronized (this) {
            if (!disconnected) {
                listeners.add(listener);
            } else {
                fire = true;
            }
        }
        // Called outside the synchronized block so the callback does not run while holding this
        // object's monitor.
        if (fire) {
            listener.onClosed();
        }
    }

    /**
     * Notifies all listeners if the connection has already not been disconnected.
     *
     * It is safe to call this method several times.
     */
    protected void notifyDisconnected() {
        // Listeners are copied under the lock and called after it is released.
        List<CloseListener> toNotify = new ArrayList<>();
        synchronized (this) {
            // The flag makes every call after the first find nothing to notify.
            if (!disconnected) {
                disconnected = true;
                toNotify.addAll(listeners);
            }
        }

        for (CloseListener closeListener : toNotify) {
            closeListener.onClosed();
        }
    }


    @Override
    public boolean isDisconnecting() {
        return closed.get();
    }

    @Override
    public synchronized boolean removeListener(CloseListener listener) {
        return listeners.remove(listener);
    }

    protected abstract void onDisconnect();

}
