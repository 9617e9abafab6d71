/*
 * Connection that does nothing on start and reports disconnection as soon as it is asked to
 * disconnect.
 */
package com.mivilin.rescuesdk.internal;

public class NoOpClient
        extends AbstractConnection
        implements ClientShutdown
{

    @Override
    public void start() { }

    @Override
    public void onDisconnect() {
        notifyDisconnected();
    }
}
