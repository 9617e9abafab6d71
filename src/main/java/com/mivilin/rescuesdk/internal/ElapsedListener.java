/*
 * Callback that receives an elapsed duration in milliseconds.
 */
package com.mivilin.rescuesdk.internal;

public interface ElapsedListener { void onElapsed(long ms); }
