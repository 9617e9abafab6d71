/*
 * Request factory template. create returns the subclass's frame only when matches accepts the
 * text; otherwise it returns null.
 */
package com.mivilin.rescuesdk.internal;

abstract class FrameMatcher<T extends NameProvider> implements RequestFactory<T> {

    /**
     * Final, so subclasses cannot bypass the match check.
     */
    @Override
    public final T create(String text) {
        if (matches(text)) {
            return createFrame(text);
        } else {
            return null;
        }
    }

    protected abstract boolean matches(String g);

    protected abstract T createFrame(String g);
}
