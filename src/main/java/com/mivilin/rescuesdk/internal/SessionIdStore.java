package com.mivilin.rescuesdk.internal;

import com.google.inject.Singleton;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Provide an id that represents the current session.
 */
@Singleton
public class SessionIdStore {
    /**
     * Cached after the first lookup. Null means the id has not been loaded yet.
     */
    private String id = null;
    private final TextHolder holder;

    @Inject
    public SessionIdStore(TextHolder holder) {
        this.holder = holder;
    }

    private void generateId() {
        // 32 hex characters: a random UUID with its dashes removed.
        this.id = UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Synchronized so concurrent first calls cannot generate and store two different ids.
     */
    synchronized public String getId() {
        if (id == null) {
            // An id stored earlier is used before a new one is generated.
            id = holder.getText();
            if (id == null) {
                // No stored id, generate and store a new one
                generateId();
                holder.setText(id);
            }
        }
        return id;
    }
}
