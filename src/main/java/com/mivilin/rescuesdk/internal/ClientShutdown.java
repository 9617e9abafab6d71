package com.mivilin.rescuesdk.internal;

/**
 * The connection a SocketHandler runs over one data socket: it is started once and reports its
 * closing to CloseListeners.
 */
public interface ClientShutdown extends Connection {
    void start();
}
