/*
 * Reads and writes a FlatBuffers table with no fields, which can be a Payload union member whose
 * only content is its tag. The Builder opens the table and closes it at once, and
 * getRootAsPutOnHold only positions a reader on it.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class PutOnHold extends Table {
    public static int endPutOnHold(FlatBufferBuilder fbb) {
        return fbb.endTable();
    }

    public static PutOnHold getRootAsPutOnHold(ByteBuffer _bb) {
        return getRootAsPutOnHold(_bb, new PutOnHold());
    }

    public static PutOnHold getRootAsPutOnHold(ByteBuffer _bb, PutOnHold obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startPutOnHold(FlatBufferBuilder fbb) {
        // No slots, so endPutOnHold has nothing to check. It returns the offset of an empty table,
        // which is all Payload needs in order to reference it.
        fbb.startTable(0);
    }

    public PutOnHold __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
        return this;
    }

    public static class Builder extends AbstractBuilder {

        public int build(com.google.flatbuffers.FlatBufferBuilder fbb) {
            PutOnHold.startPutOnHold(fbb);
            return PutOnHold.endPutOnHold(fbb);
        }

    }
}
