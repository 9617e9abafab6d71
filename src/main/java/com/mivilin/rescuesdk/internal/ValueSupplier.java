/*
 * Declares a single accessor that returns a string value.
 */
package com.mivilin.rescuesdk.internal;

public interface ValueSupplier
{
   String getValue();
}
