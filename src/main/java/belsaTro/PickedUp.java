package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table with no fields; the union tag alone carries the event, so start and end run back to back.
 */
@SuppressWarnings("unused")
public final class PickedUp extends b_2 {
    public static int endPickedUp(a_2 fbb) {
        return fbb.m();
    }

    public static PickedUp getRootAsPickedUp(ByteBuffer _bb) {
        return getRootAsPickedUp(_bb, new PickedUp());
    }

    /**
     * Forces little-endian order on the given buffer. The root table lies at position plus the int
     * stored there.
     */
    public static PickedUp getRootAsPickedUp(ByteBuffer _bb, PickedUp obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startPickedUp(a_2 fbb) {
        fbb.F(0);
    }

    public PickedUp __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public static class Builder extends AbstractBuilder {

        public int build(com.google.flatbuffers.a_2 fbb) {
            PickedUp.startPickedUp(fbb);
            return PickedUp.endPickedUp(fbb);
        }

    }
}
