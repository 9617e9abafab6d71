/*
 * Value key made of two ints that is serialized through PacketWriter. Equality and hashing both
 * use the two ints, so it works as a map key.
 */
package com.mivilin.rescuesdk.internal;

public class IntPairKey implements BytesProvider {
    private int first;
    private int second;

    public IntPairKey(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public byte[] getBytes() {
        PacketWriter keyWriter = new PacketWriter(324, 8);
        keyWriter.putInts(first, second);
        return keyWriter.build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntPairKey)) {
            return false;
        }
        IntPairKey intPairKey = (IntPairKey)obj;
        if (this.first != intPairKey.first) {
            return false;
        }
        return this.second == intPairKey.second;
    }

    @Override
    public int hashCode() {
        // Order matters: (1, 2) hashes to 33, while (2, 1) hashes to 63.
        return this.first * 31 + this.second;
    }
}
