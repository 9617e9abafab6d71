/*
 * Reports whether it is closed and supplies TrafficStats2 counts.
 */
package com.mivilin.rescuesdk.internal;

public interface TrafficStatsProvider {
    boolean isClosed();

    TrafficStats2 getTrafficStats();
}
