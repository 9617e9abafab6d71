package belsaTro;

import com.google.flatbuffers.a_2;

/**
 * build writes the member and returns its offset. getUnionType gives the byte stored beside it.
 */
public abstract class Union {
    public abstract int build(a_2 builder);
    public abstract byte getUnionType();
}
