/*
 * Links a drawing id to a Mat table that describes how that drawing is transformed. DrawingsMoved
 * uses these tables as the elements of its list. Readers follow an indirect offset to the Mat,
 * either into a new instance or into one passed in. Writers must finish the Mat table before
 * opening this two-slot table, and the end call rejects a table with no transformation.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class DrawingTransformation extends Table {
  public static DrawingTransformation getRootAsDrawingTransformation(ByteBuffer _bb) { return getRootAsDrawingTransformation(_bb, new DrawingTransformation()); }
  public static DrawingTransformation getRootAsDrawingTransformation(ByteBuffer _bb, DrawingTransformation obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public DrawingTransformation __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * An id that was never written reads as 0, because addDrawingId skips the default 0.
   */
  public int drawingId() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public belsaTro.Mat transformation() { return transformation(new belsaTro.Mat()); }
  /**
   * The field holds a relative offset, and __indirect turns it into the Mat table's absolute
   * position in the same buffer. The result is null when slot 6 is absent.
   */
  public belsaTro.Mat transformation(belsaTro.Mat obj) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(o + bb_pos), bb) : null; }

  public static int createDrawingTransformation(FlatBufferBuilder builder,
      int drawingId,
      int transformationOffset) {
    builder.startTable(2);
    // Both the offset and the int are four bytes wide, so adding them in this order adds no
    // padding between them.
    DrawingTransformation.addTransformation(builder, transformationOffset);
    DrawingTransformation.addDrawingId(builder, drawingId);
    return DrawingTransformation.endDrawingTransformation(builder);
  }

  public static void startDrawingTransformation(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addDrawingId(FlatBufferBuilder builder, int drawingId) { builder.addInt(0, drawingId, 0); }
  public static void addTransformation(FlatBufferBuilder builder, int transformationOffset) { builder.addOffset(1, transformationOffset, 0); }
  public static int endDrawingTransformation(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Slot 6 must be present, so createDrawingTransformation needs a real Mat offset.
    builder.required(o, 6);  // transformation
    return o;
  }

  public static class Builder extends AbstractBuilder {
    private int drawingId;
    private belsaTro.Mat.Builder transformation;

    public Builder() {}

    /** Set drawingId  */
    public Builder drawingId(int drawingId) {
      this.drawingId = drawingId;
      return this;
    }

    /** Set transformation as a Table.Builder object. The Table is built when {@code build} is called. */
    public Builder transformation(belsaTro.Mat.Builder transformation) {
      this.transformation = transformation;
      return this;
    }

    /** Build the "DrawingTransformation" object and add it to fbb. {@code fbb} can then be used to serialize it into a FB message. */
    public int build(FlatBufferBuilder fbb) {
      // transformation.build writes the whole Mat table before startTable, since tables cannot
      // nest while one is open. When transformation is null the -1 stays unused, and
      // endDrawingTransformation's required check rejects the result.
      int transformationOffset = transformation == null ? -1 : transformation.build(fbb);
      fbb.startTable(2);
      if (transformation != null) {
        DrawingTransformation.addTransformation(fbb, transformationOffset);
      }
      DrawingTransformation.addDrawingId(fbb, drawingId);
      return DrawingTransformation.endDrawingTransformation(fbb);
    }
  }
}
