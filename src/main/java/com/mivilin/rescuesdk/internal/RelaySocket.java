/*
 * Socket wrapper whose write only stores a name; toString puts that name before the wrapped
 * socket's description, and shows "null" before any write.
 */
package com.mivilin.rescuesdk.internal;

import java.net.Socket;

public class RelaySocket extends SocketWrapper implements RelayConnection {

    private String name;

    public RelaySocket(Socket delegate) {
        super(delegate);
    }

    @Override
    public void write(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " " + super.toString();
    }
}
