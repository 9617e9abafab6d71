/*
 * Declares a single untyped creation method, so callers must cast the returned Object.
 */
package com.mivilin.rescuesdk.internal;

public interface Factory
{
   public Object create();
}
