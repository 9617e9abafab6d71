package com.mivilin.rescuesdk.internal;

/**
 * A listener registry.
 */
public interface ListenerRegistry {

    /**
     * Callbacks triggered on the listeners.
     */
    interface Listener {

        /**
         * Both callbacks take no arguments, so listeners keep any state they need themselves.
         */
        void onActivated();

        void onDeactivated();
    }

    /**
     * Add a listener.
     *
     * @param listener the listener to add
     */
    void addListener(Listener listener);

    /**
     * Removes the listener from the registry.
     *
     * @param listener the listener to remove
     */
    void removeListener(Listener listener);
}
