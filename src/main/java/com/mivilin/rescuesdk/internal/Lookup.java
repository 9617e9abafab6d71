/*
 * Generic lookup that returns a ValueSupplier subtype for a string key.
 */
package com.mivilin.rescuesdk.internal;

public interface Lookup<T extends ValueSupplier> {
   T lookup(String key);
}
