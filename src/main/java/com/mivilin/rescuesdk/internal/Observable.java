/*
 * Package-private interface in which addListener returns the Observable, allowing chained
 * registrations; listeners receive int values.
 */
package com.mivilin.rescuesdk.internal;

interface Observable {
    Observable addListener(Listener listener);

    void clear();

    public interface Listener {
        void onValue(int value);
    }
}
