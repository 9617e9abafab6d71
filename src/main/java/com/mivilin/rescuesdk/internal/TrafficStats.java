/*
 * A name provider that formats the wrapped counters as one traffic line. equals and hashCode both
 * depend only on the wrapped stats object, with null handled.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public final class TrafficStats implements NameProvider {

    private final TrafficStats2 stats;

    public TrafficStats(TrafficStats2 stats) {
        this.stats = stats;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        TrafficStats other = (TrafficStats) obj;
        if (this.stats == null) {
            if (other.stats != null) {
                return false;
            }
        } else if (!this.stats.equals(other.stats)) {
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        // Example: 1200 transmitted and 800 received give "TRAFFIC:1200:800\n". Locale.US keeps
        // the digits ASCII, and the trailing newline ends the line.
        return String.format(Locale.US, "TRAFFIC:%d:%d\n", stats.getTransmitted(), stats.getReceived());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: null stats give 31 * 1 + 0 = 31; otherwise the result is 31 plus the hash code
        // of the stats.
        result = prime * result
                + ((this.stats == null) ? 0 : this.stats.hashCode());
        return result;
    }

}
