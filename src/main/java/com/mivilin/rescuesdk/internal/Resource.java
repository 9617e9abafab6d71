package com.mivilin.rescuesdk.internal;

/**
 * A reference-counted value that is loaded on first use and unloaded after the last release.
 * SharedResource is the implementation.
 */
public interface Resource<ObjectType> {

    /**
     * Takes a reference and hands the value to the callback once it is loaded. Each call must be
     * matched by one release().
     */
    void obtain2(Callback<ObjectType> callback);

    /**
     * Hands the value to the callback only if it is held now. Takes no reference.
     */
    void whenAvailable(Callback<ObjectType> callback);

    /**
     * Gives back one reference taken by obtain2.
     */
    void release();

    interface Callback<ObjectType> {
        void onAvailable(ObjectType value);
    }
}
