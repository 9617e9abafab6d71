package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

/**
 * Supply an Id that refers to the current session.
 */
public class SessionIdSupplier implements Identifiable {

    /**
     * SessionIdStore is a singleton, so every supplier returns the same cached id.
     */
    private final SessionIdStore store;

    @Inject
    public SessionIdSupplier(SessionIdStore store) {
        this.store = store;
    }

    @Override
    public String getId() {
        return store.getId();
    }
}
