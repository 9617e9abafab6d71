/*
 * Interface with cancel returning a boolean, a settable delay, and listener registration and
 * removal.
 */
package com.mivilin.rescuesdk.internal;

public interface Scheduler {
    boolean cancel();

    void setDelay(long delay);

    void addListener(SessionListener listener);

    void removeListener(SessionListener listener);
}
