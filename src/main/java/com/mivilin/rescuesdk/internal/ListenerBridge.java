/*
 * Extends the connection listener with a handle method that receives the RescueConnection.
 */
package com.mivilin.rescuesdk.internal;

interface ListenerBridge extends RescueConnection.RescueConnectionListener
{
   public void handle(RescueConnection connection);
}
