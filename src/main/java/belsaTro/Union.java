/*
 * Common contract for union wrappers: a builder plus the type byte stored alongside it.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;

public abstract class Union {
    public abstract int build(FlatBufferBuilder builder);
    public abstract byte getUnionType();
}
