package com.mivilin.rescuesdk.internal;

public final class PrioritizedPacket extends VideoPacket implements Comparable<PrioritizedPacket> {

    public static final int LOW_PRIORITY = 0;
    /**
     * HIGH_PRIORITY is 1, one above LOW_PRIORITY (0).
     */
    public static final int HIGH_PRIORITY = LOW_PRIORITY + 1;

    private final int priority;

    private PrioritizedPacket(VideoPacket packet, int priority) {
        super(packet.getChannelId(), packet.getData(), packet.getOffset(), packet.getLength());
        this.priority = priority;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && PrioritizedPacket.class == o.getClass()) {
            if (super.equals(o)) {
                final PrioritizedPacket other = (PrioritizedPacket) o;
                return this.priority == other.priority;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the packet hash with the priority, keeping it consistent with equals().
        return super.hashCode() * 31 + this.priority;
    }

    @Override
    public String toString() {
        return "PrioritizedPacket{" +
                "priority=" + priority +
                "} " + super.toString();
    }

    public static PrioritizedPacket high(VideoPacket packet) {
        return new PrioritizedPacket(packet, HIGH_PRIORITY);
    }

    public static PrioritizedPacket low(VideoPacket packet) {
        return new PrioritizedPacket(packet, LOW_PRIORITY);
    }

    /**
     * Only priority is compared, so distinct packets of equal priority compare as 0 even though
     * equals() is false.
     */
    @Override
    public int compareTo(PrioritizedPacket o) {
        // Throws ClassCastException for any argument that is not a PrioritizedPacket.
        return comparePriority(o);
    }

    /**
     * Higher priority values are ordered before lower values.
     *
     * @param other packet to compare by priority
     * @return a negative integer, zero, or a positive integer as this priority is greater than, equal to, or less than the specified object.
     */
    public int comparePriority(PrioritizedPacket other) {
        // A high packet compared with a low one gives 0 - 1 = -1, so high sorts first. With only 0
        // and 1 in use, the subtraction cannot overflow.
        return other.priority - this.priority;
    }

    public int getPriority() {
        return priority;
    }
}
