package com.mivilin.mediaclientlibjava;

/**
 * Base of the Java objects that stand for a native object; holds the native reference.
 */
abstract class ABaseReferenceHolder {
    private long reference;

    protected ABaseReferenceHolder(long reference) {
        this.reference = reference;
    }

    protected long getReference() {
        return reference;
    }

    /**
     * Called once the native object is released, so the stale reference is not passed on.
     */
    protected void setReferenceToNull() {
        reference = 0;
    }
}
