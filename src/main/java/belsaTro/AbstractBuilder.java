/*
 * Common base for builders that write one table into a FlatBufferBuilder and return that table's
 * offset.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;

public abstract class AbstractBuilder {
    public abstract int build(FlatBufferBuilder builder);
}
