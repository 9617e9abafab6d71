/*
 * Adds up the transmitted and received totals of child TrafficStatsProviders. Each child that
 * reports itself closed is read one last time, folded into running totals and removed from the
 * list, so its traffic still counts after it is gone. Both public methods lock the instance, so
 * addChild cannot change the list during a summation.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeStatsSource implements TrafficStatsProvider {
    /**
     * Accumulates the transmitted totals of removed children; closedPackets does the same for
     * their received totals.
     */
    long closedBytes;
    long closedPackets;
    private List<TrafficStatsProvider> children;

    public CompositeStatsSource() {
        this.children = new ArrayList();
        this.closedBytes = 0L;
        this.closedPackets = 0L;
    }

    @Override
    public synchronized TrafficStats2 getTrafficStats() {
        long totalTransfer = 0L;
        long totalReceived = 0L;
        Iterator<TrafficStatsProvider> iterator = this.children.iterator();

        while (iterator.hasNext()) {
            TrafficStatsProvider source = iterator.next();
            TrafficStats2 stat = source.getTrafficStats();
            // Example: an open child at (10, 5) and a closed child at (3, 2) give (13, 7). The
            // closed child is dropped, and the next call still includes its 3 and 2 from these
            // fields.
            if (source.isClosed()) {
                // totals of closed children are kept after they are dropped
                this.closedBytes += stat.getTransmitted();
                this.closedPackets += stat.getReceived();
                iterator.remove();
            } else {
                totalTransfer += stat.getTransmitted();
                totalReceived += stat.getReceived();
            }
        }

        totalTransfer += this.closedBytes;
        totalReceived += this.closedPackets;
        return new TrafficStats2(totalTransfer, totalReceived);
    }

    public synchronized void addChild(TrafficStatsProvider child) {
        this.children.add(child);
    }

    @Override
    public boolean isClosed() {
        return false;
    }
}
