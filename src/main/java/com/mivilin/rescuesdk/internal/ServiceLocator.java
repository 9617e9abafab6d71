/*
 * Returns an instance of the requested type.
 */
package com.mivilin.rescuesdk.internal;

public interface ServiceLocator {
    <T> T getInstance(Class<T> type);
}
