/*
 * Declares a handler that takes a Marker payload and returns whether it handled it.
 */
package com.mivilin.rescuesdk.internal;

public interface MessageHandler
{
   public boolean handleMessage(Marker payload);
}
