/*
 * Single-method predicate deciding whether a RemoteSessionConfig subtype instance matches.
 */
package com.mivilin.rescuesdk.internal;

public interface Filter<T extends RemoteSessionConfig> {
    boolean matches(T config);
}
