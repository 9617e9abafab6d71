/*
 * Serializes and reads a FlatBuffers table that holds one required vector of Point tables. The
 * points are built first and their offsets collected into a vector with createPointsVector. The
 * vector's offset is then stored in slot 0, and endLine checks that slot. Readers index the vector
 * through points(j) and pointsLength().
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Line extends Table {
  public static int createLine(FlatBufferBuilder builder, int pointsOffset) {
    builder.startTable(1);
    addPoints(builder, pointsOffset);
    return endLine(builder);
  }

  public static int endLine(FlatBufferBuilder builder) {
    int o = builder.endTable();
    builder.required(o, 4);  // points
    return o;
  }

  public static Line getRootAsLine(ByteBuffer _bb) { return getRootAsLine(_bb, new Line()); }
  public static Line getRootAsLine(ByteBuffer _bb, Line obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Line __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public Point points(int j) { return points(new Point(), j); }
  /**
   * __vector gives the first element's position, and each element is a 4-byte offset, so j = 2
   * reads 8 bytes in and __indirect follows that offset to the Point. j must stay below
   * pointsLength(), as no bound is checked here.
   */
  public Point points(Point obj, int j) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int pointsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

  public static void addPoints(FlatBufferBuilder builder, int pointsOffset) { builder.addOffset(0, pointsOffset, 0); }
  /**
   * The builder writes back to front, so offsets are added from the last index down; data[0] then
   * comes first in the finished vector.
   */
  public static int createPointsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startLine(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void startPointsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static class Builder extends AbstractBuilder  {

    private Point.Builder[] points;

    public Builder points(Point.Builder[] points) { this.points = points; return this; }

    /**
     * Every Point is built first, then the offset vector, all before fbb.startTable(1), because addPoints
     * needs the finished vector offset. An empty array gives pointsLength() 0.
     */
    public int build(FlatBufferBuilder fbb) { 
      int pointsOffset = 0;
      if (this.points != null) {
        int[] relativePoints = new int[this.points.length];
        for (int i = 0; i < this.points.length; ++i) {
          relativePoints[i] = this.points[i].build(fbb);
        }
        pointsOffset = createPointsVector(fbb, relativePoints);
      }

      fbb.startTable(1);
      if (this.points != null) addPoints(fbb, pointsOffset);
      return endLine(fbb); 
    }
  }
}
