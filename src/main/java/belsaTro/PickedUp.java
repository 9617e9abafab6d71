/*
 * Reads and writes a FlatBuffers table with no fields, which can be a Payload union member whose
 * only content is its tag. The Builder opens the table and closes it at once, and
 * getRootAsPickedUp only positions a reader on it.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class PickedUp extends Table {
    public static int endPickedUp(FlatBufferBuilder fbb) {
        return fbb.endTable();
    }

    public static PickedUp getRootAsPickedUp(ByteBuffer _bb) {
        return getRootAsPickedUp(_bb, new PickedUp());
    }

    public static PickedUp getRootAsPickedUp(ByteBuffer _bb, PickedUp obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startPickedUp(FlatBufferBuilder fbb) {
        // Zero slots means the table holds only its vtable reference, but it still yields an
        // offset that a union field can point to.
        fbb.startTable(0);
    }

    public PickedUp __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
        return this;
    }

    public static class Builder extends AbstractBuilder {

        public int build(com.google.flatbuffers.FlatBufferBuilder fbb) {
            PickedUp.startPickedUp(fbb);
            return PickedUp.endPickedUp(fbb);
        }

    }
}
