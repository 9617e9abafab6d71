/*
 * Frame matcher that accepts frames whose name starts with the prefix fixed at construction.
 */
package com.mivilin.rescuesdk.internal;

abstract class PrefixFilter<T extends NameProvider> extends FrameMatcher<T> {

    private final String prefix;

    PrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    protected final boolean matches(String frameName) {
        return frameName.startsWith(prefix);
    }


}
