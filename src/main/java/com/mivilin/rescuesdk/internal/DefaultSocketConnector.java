package com.mivilin.rescuesdk.internal;

import java.io.IOException;

import javax.net.SocketFactory;

public class DefaultSocketConnector
    implements ConnectionFactory
{

    private SocketFactory socketFactory;

    public DefaultSocketConnector(SocketFactory socketFactory)
    {
        this.socketFactory = socketFactory;
    }

    /**
     * Every call opens a new socket. Connection failures surface as IOException. Gateways of a set
     * server (ServerSetting) are reached on its set port.
     */
    @Override
    public RelayConnection openConnection(String hostname, int port)
            throws IOException
    {
        return new RelaySocket(socketFactory.createSocket(hostname, ServerSetting.gatewayPort(hostname, port)));
    }
}
