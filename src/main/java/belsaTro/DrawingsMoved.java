/*
 * Groups several DrawingTransformation tables into one message, stored as a vector of offsets in a
 * single-slot table. Reading takes the count from transformationsLength and resolves each element
 * through an indirect offset. Writing runs in a fixed order: every element table is built first,
 * then the vector of their offsets, then this table that points at the vector.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class DrawingsMoved extends Table {
  public static DrawingsMoved getRootAsDrawingsMoved(ByteBuffer _bb) { return getRootAsDrawingsMoved(_bb, new DrawingsMoved()); }
  public static DrawingsMoved getRootAsDrawingsMoved(ByteBuffer _bb, DrawingsMoved obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public DrawingsMoved __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public DrawingTransformation transformations(int j) { return transformations(new DrawingTransformation(), j); }
  /**
   * Each vector entry is a four-byte relative offset, and __indirect turns entry j into the
   * element table's position. j must be below transformationsLength(), and an absent vector gives
   * null.
   */
  public DrawingTransformation transformations(DrawingTransformation obj, int j) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  /**
   * An absent vector and an empty one both report 0.
   */
  public int transformationsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

  public static int createDrawingsMoved(FlatBufferBuilder builder,
      int transformationsOffset) {
    builder.startTable(1);
    DrawingsMoved.addTransformations(builder, transformationsOffset);
    return DrawingsMoved.endDrawingsMoved(builder);
  }

  public static void startDrawingsMoved(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addTransformations(FlatBufferBuilder builder, int transformationsOffset) { builder.addOffset(0, transformationsOffset, 0); }
  /**
   * The offsets are added from last to first because the builder writes backward, which keeps
   * data[0] as element 0. addOffset stores each offset relative to its own slot.
   */
  public static int createTransformationsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * The caller must add exactly numElems offsets, last element first, and then call the builder's
   * endVector.
   */
  public static void startTransformationsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endDrawingsMoved(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // A table whose transformations vector was never written fails here.
    builder.required(o, 4);  // transformations
    return o;
  }

  public static class Builder extends AbstractBuilder {
    private DrawingTransformation.Builder[] transformations;

    public Builder() {}

    /** Set transformations  */
    public Builder transformations(DrawingTransformation.Builder[] transformations) {
      this.transformations = transformations;
      return this;
    }

    /** Build the "DrawingsMoved" object and add it to fbb. {@code fbb} can then be used to serialize it into a FB message. */
    public int build(FlatBufferBuilder fbb) {
      // -1 remains only when transformations is null. In that case the field is skipped and
      // endDrawingsMoved's required check fails.
      int transformationsOffset = -1;
      if (transformations != null) {
        // each element table is built before the vector that references it
        int[] transformationOffsets = new int[transformations.length];
        for (int i = 0; i < transformations.length; i++) {
          // Each DrawingTransformation.Builder builds its own Mat and then its own table, so every
          // offset collected here points at a finished table.
          transformationOffsets[i] = transformations[i].build(fbb);
        }
        // The vector is finished before startTable, because a vector cannot be built while a table
        // is open.
        transformationsOffset = DrawingsMoved.createTransformationsVector(fbb, transformationOffsets);
      }
      fbb.startTable(1);
      if (transformations != null) {
        DrawingsMoved.addTransformations(fbb, transformationsOffset);
      }
      return DrawingsMoved.endDrawingsMoved(fbb);
    }
  }
}
