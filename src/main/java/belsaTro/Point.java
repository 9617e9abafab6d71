/*
 * Reads and writes a FlatBuffers table with two float coordinates, x in slot 0 and y in slot 1.
 * Writers use createPoint or the Builder, and both add y before x. Readers get the values through
 * x() and y() after getRootAsPoint positions them on the table.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Point extends Table {
    public static int createPoint(FlatBufferBuilder fbb, float x, float y) {
        fbb.startTable(2);
        Point.addY(fbb, y);
        Point.addX(fbb, x);
        return Point.endPoint(fbb);
    }

    /**
     * A value equal to the default 0.0 is not stored; x() then reads the absent field back as
     * 0.0f, so the result is the same.
     */
    public static void addX(FlatBufferBuilder fbb, float x) {
        fbb.addFloat(0, x, 0.0);
    }

    public static void addY(FlatBufferBuilder fbb, float y) {
        fbb.addFloat(1, y, 0.0);
    }

    public static int endPoint(FlatBufferBuilder fbb) {
        return fbb.endTable();
    }

    public static Point getRootAsPoint(ByteBuffer _bb) {
        return getRootAsPoint(_bb, new Point());
    }

    public static Point getRootAsPoint(ByteBuffer _bb, Point obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public static void startPoint(FlatBufferBuilder fbb) {
        fbb.startTable(2);
    }

    public Point __init(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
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
         * Unset coordinates stay 0.0f and are left out of the buffer. For example, x(0) with
         * y(2.5f) stores only y, yet both values read back correctly.
         */
        public int build(com.google.flatbuffers.FlatBufferBuilder fbb) {
            Point.startPoint(fbb);
            Point.addY(fbb, y);
            Point.addX(fbb, x);
            return Point.endPoint(fbb);
        }

    }
}
