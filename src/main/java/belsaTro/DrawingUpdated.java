/*
 * Carries a changed version of one drawing: a drawing id plus a full nested Drawing table. Reading
 * resolves the nested table through an indirect offset, and writing builds the Drawing through its
 * own Builder before this two-slot table is opened. As in DrawingCompleted, the drawing field is
 * required, and the id defaults to 0.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class DrawingUpdated extends Table {
  public static DrawingUpdated getRootAsDrawingUpdated(ByteBuffer _bb) { return getRootAsDrawingUpdated(_bb, new DrawingUpdated()); }
  public static DrawingUpdated getRootAsDrawingUpdated(ByteBuffer _bb, DrawingUpdated obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public DrawingUpdated __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * Slot 4 is field 0, and a missing value returns 0 rather than an error.
   */
  public int drawingId() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public Drawing drawing() { return drawing(new Drawing()); }
  /**
   * Binds the given Drawing to the nested table found by following the relative offset in slot 6,
   * or returns null if that slot is empty.
   */
  public Drawing drawing(Drawing obj) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }

  public static int createDrawingUpdated(FlatBufferBuilder builder,
      int drawingId,
      int drawingOffset) {
    builder.startTable(2);
    DrawingUpdated.addDrawing(builder, drawingOffset);
    DrawingUpdated.addDrawingId(builder, drawingId);
    return DrawingUpdated.endDrawingUpdated(builder);
  }

  public static void startDrawingUpdated(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addDrawingId(FlatBufferBuilder builder, int drawingId) { builder.addInt(0, drawingId, 0); }
  public static void addDrawing(FlatBufferBuilder builder, int drawingOffset) { builder.addOffset(1, drawingOffset, 0); }
  public static int endDrawingUpdated(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Rejects the table when no drawing offset was added.
    builder.required(o, 6);  // drawing
    return o;
  }

  public static class Builder extends AbstractBuilder {
    private int drawingId;
    private Drawing.Builder drawing;

    public Builder() {}

    /** Set drawingId  */
    public Builder drawingId(int drawingId) {
      this.drawingId = drawingId;
      return this;
    }

    /** Set drawing as a Table.Builder object. The Table is built when {@code build} is called. */
    public Builder drawing(Drawing.Builder drawing) {
      this.drawing = drawing;
      return this;
    }

    /** Build the "DrawingUpdated" object and add it to fbb. {@code fbb} can then be used to serialize it into a FB message. */
    public int build(FlatBufferBuilder fbb) {
      // The nested Drawing is serialized first, so its offset is ready to store. A null drawing
      // skips addDrawing, and endDrawingUpdated then fails the required check.
      int drawingOffset = drawing == null ? -1 : drawing.build(fbb);
      fbb.startTable(2);
      if (drawing != null) {
        DrawingUpdated.addDrawing(fbb, drawingOffset);
      }
      DrawingUpdated.addDrawingId(fbb, drawingId);
      return DrawingUpdated.endDrawingUpdated(fbb);
    }
  }
}
