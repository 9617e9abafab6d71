/*
 * Holds one int read from a BinaryReader when the object is built. The constructor is private, and
 * the nested Factory creates instances and returns them as a Marker.
 */
package com.mivilin.rescuesdk.internal;

public class ValueHolder implements Marker {
    public static class Factory implements ChannelFactory {

        @Override
        public Marker create(BinaryReader reader) {
            // Delegates to newValue, which returns the concrete type for callers that need
            // getValue.
            return newValue(reader);
        }

        public ValueHolder newValue(BinaryReader reader) {
            return new ValueHolder(reader);
        }
    }

    int value;

    private ValueHolder(BinaryReader reader) {
        value = reader.readInt();
    }

    public int getValue() {
        return value;
    }
}
