package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table with name at slot 0, id at slot 1 and type at slot 2, read at vtable offsets 4, 6 and 8.
 */
@SuppressWarnings("unused")
public final class Participant extends b_2 {
    /**
     * nameOffset and idOffset must be strings already created in the same builder before this
     * call.
     */
    public static int createParticipant(a_2 fbb, int nameOffset, int idOffset, byte type) {
        fbb.F(3);
        Participant.addId(fbb, idOffset);
        Participant.addName(fbb, nameOffset);
        Participant.addType(fbb, type);
        return Participant.endParticipant(fbb);
    }

    public static void addId(a_2 fbb, int idOffset) {
        fbb.j(1, idOffset, 0);
    }

    public static void addName(a_2 fbb, int nameOffset) {
        fbb.j(0, nameOffset, 0);
    }

    public static void addType(a_2 fbb, byte type) {
        fbb.b(2, type, 0);
    }

    public static int endParticipant(a_2 fbb) {
        int o = fbb.m();
        fbb.B(o, 4);  // name
        fbb.B(o, 6);  // id
        return o;
    }

    public static Participant getRootAsParticipant(ByteBuffer _bb) {
        return getRootAsParticipant(_bb, new Participant());
    }

    public static Participant getRootAsParticipant(ByteBuffer _bb, Participant obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startParticipant(a_2 fbb) {
        fbb.F(3);
    }

    public Participant __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public String id() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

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
     * An absent type reads as 0.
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
         * Strings are created before startParticipant because nested objects cannot be built while
         * a table is open. A null id or name leaves its slot out, and the accessor then returns
         * null. type is always passed; if never set it is 0.
         */
        public int build(com.google.flatbuffers.a_2 fbb) {
            int idOffset = fbb.l(id);
            int nameOffset = fbb.l(name);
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
