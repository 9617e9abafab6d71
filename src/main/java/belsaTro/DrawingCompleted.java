/*
 * Reports a finished drawing by pairing a drawing id with a nested Drawing table. Readers reach
 * the nested Drawing through an indirect offset, binding either a new instance or one they pass in
 * for reuse. Writers build the nested Drawing first, then record its offset and the id in a
 * two-slot table, and the end call insists that the drawing is present.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class DrawingCompleted extends Table {
  public static DrawingCompleted getRootAsDrawingCompleted(ByteBuffer _bb) { return getRootAsDrawingCompleted(_bb, new DrawingCompleted()); }
  public static DrawingCompleted getRootAsDrawingCompleted(ByteBuffer _bb, DrawingCompleted obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public DrawingCompleted __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * An absent id reads as 0, which is also the value addDrawingId leaves unwritten, so id 0 and a
   * missing id read the same.
   */
  public int drawingId() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public belsaTro.Drawing drawing() { return drawing(new belsaTro.Drawing()); }
  /**
   * __indirect follows the stored relative offset to the nested table's absolute start. Passing a
   * reused Drawing avoids one allocation per read, and an absent field gives null.
   */
  public belsaTro.Drawing drawing(belsaTro.Drawing obj) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }

  public static int createDrawingCompleted(FlatBufferBuilder builder,
      int drawingId,
      int drawingOffset) {
    builder.startTable(2);
    DrawingCompleted.addDrawing(builder, drawingOffset);
    DrawingCompleted.addDrawingId(builder, drawingId);
    return DrawingCompleted.endDrawingCompleted(builder);
  }

  public static void startDrawingCompleted(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addDrawingId(FlatBufferBuilder builder, int drawingId) { builder.addInt(0, drawingId, 0); }
  public static void addDrawing(FlatBufferBuilder builder, int drawingOffset) { builder.addOffset(1, drawingOffset, 0); }
  public static int endDrawingCompleted(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Rejects the table when slot 6 was never written.
    builder.required(o, 6);  // drawing
    return o;
  }

  public static class Builder extends AbstractBuilder {
    private int drawingId;
    private belsaTro.Drawing.Builder drawing;

    public Builder() {}

    /** Set drawingId  */
    public Builder drawingId(int drawingId) {
      this.drawingId = drawingId;
      return this;
    }

    /** Set drawing as a Table.Builder object. The Table is built when {@code build} is called. */
    public Builder drawing(belsaTro.Drawing.Builder drawing) {
      this.drawing = drawing;
      return this;
    }

    /** Build the "DrawingCompleted" object and add it to fbb. {@code fbb} can then be used to serialize it into a FB message. */
    public int build(FlatBufferBuilder fbb) {
      // The nested Drawing.Builder finishes its own table, including its shape, before this table
      // opens. With a null drawing the -1 is never used, and endDrawingCompleted's required check
      // fails.
      int drawingOffset = drawing == null ? -1 : drawing.build(fbb);
      fbb.startTable(2);
      if (drawing != null) {
        DrawingCompleted.addDrawing(fbb, drawingOffset);
      }
      DrawingCompleted.addDrawingId(fbb, drawingId);
      return DrawingCompleted.endDrawingCompleted(fbb);
    }
  }
}
