/*
 * Combines the connection, timer callback and message listener roles with a connect call.
 */
package com.mivilin.rescuesdk.internal;

public interface GatewayConnection extends Connection, RepeatingTimer.TimerCallback, MessageListener2 {
    public void connect();
}
