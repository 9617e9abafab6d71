package com.mivilin.rescuesdk.internal;

/**
 * Creates a value of type {@code T}.
 *
 * @param <T>
 *            type of the value to create
 */
public interface ValueFactory<T> {
    /**
     * Whether each call returns a new or a shared value is up to the implementation.
     */
    T create();
}
