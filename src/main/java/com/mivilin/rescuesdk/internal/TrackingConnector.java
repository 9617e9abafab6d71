package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Replacement for a connection factory that builds objects which accumulate statistics about their state.
 */
public class TrackingConnector implements ConnectionFactory {
    /**
     * Factory that wraps each opened connection so its traffic is counted.
     */
    private final ConnectionFactory factory; // Underlying factory to use which does the real connection work.
    private CompositeStatsSource stats; // Holds all sub stats providers.

    public TrackingConnector(ConnectionFactory factory, CompositeStatsSource stats) {
        this.factory = factory;
        this.stats = stats;
    }

    @Override
    public RelayConnection openConnection(String hostname, int port) throws IOException, UnknownHostException {
        // Wrap the connection with a stats provider and add it to the composite of stats.
        CountingSocket socket = new CountingSocket(factory.openConnection(hostname, port));
        // Every connection is added as a child of the composite, and nothing here removes it
        // again.
        stats.addChild(socket);
        return socket;
    }
}
