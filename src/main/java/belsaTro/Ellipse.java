/*
 * Serializes and reads a FlatBuffers table with a required center Point and two float radii.
 * Writers either call createEllipse with a finished Point offset or fill Ellipse.Builder, whose
 * build writes the nested Point first. Both paths close the table in endEllipse, which rejects a
 * table that has no center. Readers get a view with getRootAsEllipse and read each field in place
 * through its vtable offset.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Ellipse extends Table {
  /**
   * centerOffset must come from a Point that is already built. The 3 passed to startTable matches the three
   * slots.
   */
  public static int createEllipse(FlatBufferBuilder builder, int centerOffset, float radiusX, float radiusY) {
    builder.startTable(3);
    addRadiusY(builder, radiusY);
    addRadiusX(builder, radiusX);
    addCenter(builder, centerOffset);
    return endEllipse(builder);
  }

  public static int endEllipse(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Vtable offset 4 is slot 0, center. endTable has already closed the table, and required
    // throws when that field was not written.
    builder.required(o, 4);  // center
    return o;
  }

  public static Ellipse getRootAsEllipse(ByteBuffer _bb) { return getRootAsEllipse(_bb, new Ellipse()); }
  /**
   * The first four bytes at the buffer's position hold the root table's offset relative to that
   * position; with position 0 and a stored 12, the table starts at byte 12.
   */
  public static Ellipse getRootAsEllipse(ByteBuffer _bb, Ellipse obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Ellipse __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public Point center() { return center(new Point()); }
  public Point center(Point obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   * The vtable offset for slot n is 4 + 2n, so slot 1 maps to 6 and slot 2 to 8; a missing slot
   * reads back as the 0.0f default.
   */
  public float radiusX() { int o = __offset(6); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float radiusY() { int o = __offset(8); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }

  public static void addCenter(FlatBufferBuilder builder, int centerOffset) { builder.addOffset(0, centerOffset, 0); }
  public static void addRadiusX(FlatBufferBuilder builder, float radiusX) { builder.addFloat(1, radiusX, 0.0f); }
  public static void addRadiusY(FlatBufferBuilder builder, float radiusY) { builder.addFloat(2, radiusY, 0.0f); }
  public static void startEllipse(FlatBufferBuilder builder) { builder.startTable(3); }
  public static class Builder extends AbstractBuilder  {

    private Point.Builder center;
    private float radiusX;
    private float radiusY;

    public Builder center(Point.Builder center) { this.center = center; return this; }
    public Builder radiusX(float radiusX) { this.radiusX = radiusX; return this; }
    public Builder radiusY(float radiusY) { this.radiusY = radiusY; return this; }

    /**
     * The Point is built before fbb.startTable(3) because addCenter needs its offset. Without a center,
     * slot 0 is never added and center() returns null.
     */
    public int build(FlatBufferBuilder fbb) { 
      int centerOffset = -1;
      if (this.center != null) centerOffset = center.build(fbb);

      fbb.startTable(3);
      addRadiusY(fbb, this.radiusY);
      addRadiusX(fbb, this.radiusX);
      if (this.center != null) addCenter(fbb, centerOffset);
      return endEllipse(fbb); 
    }
  }
}
