/*
 * Writes and reads a FlatBuffers table of two required Point tables, with the top left point in
 * field 0 and the bottom right point in field 1. createRect, the start/add/end methods and Builder
 * all finish through endRect, which rejects a table that lacks either point. Readers wrap a buffer
 * with getRootAsRect and fetch each point through an accessor that follows the stored offset to
 * its Point table.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 *  Rectangle defined by its top left and bottom right point.
 */
public final class Rect extends Table {
  public static Rect getRootAsRect(ByteBuffer _bb) { return getRootAsRect(_bb, new Rect()); }
  /**
   * The root offset read at the buffer position, plus that position, gives the table start. The
   * buffer is left in little-endian order.
   */
  public static Rect getRootAsRect(ByteBuffer _bb, Rect obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Rect __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   *  top left point of the rectangle
   */
  public Point topLeft() { return topLeft(new Point()); }
  /**
   * __indirect follows the stored relative offset to the Point table. null means slot 4 was
   * absent, which endRect does not allow in written tables.
   */
  public Point topLeft(Point obj) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }
  /**
   *  bottom right point of the rectangle
   */
  public Point bottomRight() { return bottomRight(new Point()); }
  /**
   * Slot 6 holds field 1, the bottom right point, because the slot is 4 plus 2 times the field
   * index.
   */
  public Point bottomRight(Point obj) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }

  public static int createRect(FlatBufferBuilder builder,
      int top_left_offset,
      int bottom_right_offset) {
    builder.startTable(2);
    Rect.addBottomRight(builder, bottom_right_offset);
    Rect.addTopLeft(builder, top_left_offset);
    return Rect.endRect(builder);
  }

  public static void startRect(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addTopLeft(FlatBufferBuilder builder, int topLeftOffset) { builder.addOffset(0, topLeftOffset, 0); }
  public static void addBottomRight(FlatBufferBuilder builder, int bottomRightOffset) { builder.addOffset(1, bottomRightOffset, 0); }
  public static int endRect(FlatBufferBuilder builder) {
    int o = builder.endTable();
    builder.required(o, 4);  // top_left
    // Building with either point unset in Builder therefore fails here instead of producing a
    // rectangle with only one point.
    builder.required(o, 6);  // bottom_right
    return o;
  }

  public static class Builder extends AbstractBuilder {
    private Point.Builder topLeft;
    public Builder topLeft(Point.Builder topLeft) {
      this.topLeft = topLeft;
      return this;
    }
    private Point.Builder bottomRight;
    public Builder bottomRight(Point.Builder bottomRight) {
      this.bottomRight = bottomRight;
      return this;
    }
    public int build(FlatBufferBuilder builder) {
      // Both points are built before startTable(2), bottomRight first as in createRect. -1 is never stored,
      // because unset points are skipped.
      int bottomRightOffset = -1;
      if (bottomRight != null) {
        bottomRightOffset = bottomRight.build(builder);
      }

      int topLeftOffset = -1;
      if (topLeft != null) {
        topLeftOffset = topLeft.build(builder);
      }

      builder.startTable(2);

      if (bottomRight != null) {
        Rect.addBottomRight(builder, bottomRightOffset);
      }
      if (topLeft != null) {
        Rect.addTopLeft(builder, topLeftOffset);
      }

      return Rect.endRect(builder);
    }
  }
}
