/*
 * Reads and writes a FlatBuffers table for a participant with two required strings, name and id,
 * and a one-byte type. Strings are created in the buffer first; then the table is opened, its
 * fields are added, and endParticipant checks that both strings are present. Readers get the
 * fields through the accessors after getRootAsParticipant.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Participant extends Table {
    /**
     * nameOffset and idOffset must come from strings already created in fbb. The slots are name 0,
     * id 1 and type 2, read back at vtable offsets 4, 6 and 8.
     */
    public static int createParticipant(FlatBufferBuilder fbb, int nameOffset, int idOffset, byte type) {
        fbb.startTable(3);
        Participant.addId(fbb, idOffset);
        Participant.addName(fbb, nameOffset);
        Participant.addType(fbb, type);
        return Participant.endParticipant(fbb);
    }

    public static void addId(FlatBufferBuilder fbb, int idOffset) {
        fbb.addOffset(1, idOffset, 0);
    }

    public static void addName(FlatBufferBuilder fbb, int nameOffset) {
        fbb.addOffset(0, nameOffset, 0);
    }

    public static void addType(FlatBufferBuilder fbb, byte type) {
        fbb.addByte(2, type, 0);
    }

    /**
     * Both string fields are required. A missing name or id fails the build here, and so does an
     * offset of 0, because addOffset skips it as the default.
     */
    public static int endParticipant(FlatBufferBuilder fbb) {
        int o = fbb.endTable();
        fbb.required(o, 4);  // name
        fbb.required(o, 6);  // id
        return o;
    }

    public static Participant getRootAsParticipant(ByteBuffer _bb) {
        return getRootAsParticipant(_bb, new Participant());
    }

    public static Participant getRootAsParticipant(ByteBuffer _bb, Participant obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startParticipant(FlatBufferBuilder fbb) {
        fbb.startTable(3);
    }

    public Participant __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
        return this;
    }

    public String id() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    /**
     * Returns the raw UTF-8 bytes of id without decoding them into a String, with an element size
     * of 1, or null when the field is absent.
     */
    public ByteBuffer idAsByteBuffer() {
        return __vector_as_bytebuffer(6, 1);
    }

    public String name() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer nameAsByteBuffer() {
        return __vector_as_bytebuffer(4, 1);
    }

    /**
     * A type of 0 is never stored because it equals the default, and an absent field reads back as
     * 0.
     */
    public byte type() {
        int o = __offset(8);
        return o != 0 ? (byte) bb.get(o + bb_pos) : 0;
    }

    public static class Builder extends AbstractBuilder {

        private String id;
        private String name;
        private byte type;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(byte type) {
            this.type = type;
            return this;
        }

        /**
         * Strings are created before startParticipant because nested construction is not allowed.
         * Both id and name must be set, or the required checks in endParticipant fail. An unset
         * type stays 0 and is omitted.
         */
        public int build(com.google.flatbuffers.FlatBufferBuilder fbb) {
            int idOffset = id == null ? 0 : fbb.createString(id);
            int nameOffset = name == null ? 0 : fbb.createString(name);
            Participant.startParticipant(fbb);
            if (id != null)
                Participant.addId(fbb, idOffset);
            if (name != null)
                Participant.addName(fbb, nameOffset);
            Participant.addType(fbb, type);
            return Participant.endParticipant(fbb);
        }

    }
}
