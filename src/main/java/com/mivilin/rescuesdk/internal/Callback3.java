/*
 * Declares an action with no arguments and no result, which callers run through execute.
 */
package com.mivilin.rescuesdk.internal;

public interface Callback3
{
   void execute();
}
