/*
 * Records navigation as two flags that are never reset: next sets confirmed and previous sets
 * cancelled, so both can end up true, and each call returns this object.
 */
package com.mivilin.rescuesdk.internal;

public class ConfirmationState implements Chainable {

    private boolean confirmed;
    private boolean cancelled;

    @Override
    public Chainable next() {
        confirmed = true;
        return this;
    }

    @Override
    public Chainable previous() {
        cancelled = true;
        return this;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
