/*
 * Declares a single query that reports whether a phone call is currently active.
 */
package com.mivilin.rescuesdk.internal;

public interface CallStateChecker
{
   boolean isInCall();
}
