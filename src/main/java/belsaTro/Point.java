package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table with x at slot 0 and y at slot 1, read at vtable offsets 4 and 6. An absent field reads as
 * 0.0f.
 */
@SuppressWarnings("unused")
public final class Point extends b_2 {
    public static int createPoint(a_2 fbb, float x, float y) {
        fbb.F(2);
        // y goes in before x, the reverse of slot order. Readers find each field by slot, so
        // either order decodes the same.
        Point.addY(fbb, y);
        Point.addX(fbb, x);
        return Point.endPoint(fbb);
    }

    public static void addX(a_2 fbb, float x) {
        fbb.d(0, x, 0.0);
    }

    public static void addY(a_2 fbb, float y) {
        fbb.d(1, y, 0.0);
    }

    public static int endPoint(a_2 fbb) {
        return fbb.m();
    }

    public static Point getRootAsPoint(ByteBuffer _bb) {
        return getRootAsPoint(_bb, new Point());
    }

    public static Point getRootAsPoint(ByteBuffer _bb, Point obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startPoint(a_2 fbb) {
        fbb.F(2);
    }

    public Point __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public float x() {
        int o = __offset(4);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }

    public float y() {
        int o = __offset(6);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }

    public static class Builder extends AbstractBuilder {

        private float x;
        private float y;

        public Builder x(float x) {
            this.x = x;
            return this;
        }

        public Builder y(float y) {
            this.y = y;
            return this;
        }

        /**
         * Coordinates never set stay 0.0f and are written as such, which a reader cannot tell
         * apart from an absent field.
         */
        public int build(com.google.flatbuffers.a_2 fbb) {
            Point.startPoint(fbb);
            Point.addY(fbb, y);
            Point.addX(fbb, x);
            return Point.endPoint(fbb);
        }

    }
}
