/*
 * Holds a single listener and, on each clear call, pushes the subclass's computed value to it.
 * Without a listener, the value goes to a no-op.
 */
package com.mivilin.rescuesdk.internal;

public abstract class TickingCallbackHolder implements Observable {
    private static final Listener defaultCallback = value -> defaultCallback(value);

    private Listener callback = defaultCallback;

    @Override
    public final void clear() {
        callback.onValue(computeValue());
    }

    protected abstract int computeValue();

    /**
     * Replaces any earlier listener rather than adding one, and null restores the no-op. Returns
     * this so calls can be chained.
     */
    @Override
    public Observable addListener(Listener listener) {
        if (listener != null) {
            callback = listener;
        } else {
            callback = defaultCallback;
        }

        return this;
    }

    private static void defaultCallback(int value) {}
}
