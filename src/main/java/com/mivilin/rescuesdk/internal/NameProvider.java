/*
 * Declares a single accessor that returns a name as a string.
 */
package com.mivilin.rescuesdk.internal;

public interface NameProvider
{
   String getName();
}
