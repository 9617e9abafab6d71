/*
 * Generic factory that turns a message string into an instance of a NameProvider subtype.
 */
package com.mivilin.rescuesdk.internal;

public interface RequestFactory<T extends NameProvider> {
    T create(String message);
}
