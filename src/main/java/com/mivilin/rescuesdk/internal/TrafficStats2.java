/*
 * Immutable pair of transmitted and received counts with value equality and a matching hash.
 */
package com.mivilin.rescuesdk.internal;

public final class TrafficStats2 {
    private final long transmitted;
    private final long received;

    public TrafficStats2(long transmitted, long received) {
        this.transmitted = transmitted;
        this.received = received;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TrafficStats2 other = (TrafficStats2) obj;
        if (received != other.received)
            return false;
        if (transmitted != other.transmitted)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each long is folded to an int by XOR of its high and low halves. For example, received =
        // 2^32 folds to 1, so with transmitted 0 the hash is 31 * (31 + 1) = 992.
        result = prime * result + (int) (received ^ (received >>> 32));
        result = prime * result + (int) (transmitted ^ (transmitted >>> 32));
        return result;
    }

    public long getReceived() {
        return received;
    }

    public long getTransmitted() {
        return transmitted;
    }

    @Override
    public String toString() {
        // The label printed is RescueTrafficStats, not the class name.
        return "RescueTrafficStats [received=" + received + ", transmitted=" + transmitted + "]";
    }
}
