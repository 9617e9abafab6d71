package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class DrawingsMoved extends b_2 {
  public static DrawingsMoved getRootAsDrawingsMoved(ByteBuffer _bb) { return getRootAsDrawingsMoved(_bb, new DrawingsMoved()); }
  public static DrawingsMoved getRootAsDrawingsMoved(ByteBuffer _bb, DrawingsMoved obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public DrawingsMoved __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public DrawingTransformation transformations(int j) { return transformations(new DrawingTransformation(), j); }
  /**
   * Each entry is a 4-byte offset to its own DrawingTransformation table, so j must stay below
   * transformationsLength(). If the vector is absent, the result is null.
   */
  public DrawingTransformation transformations(DrawingTransformation obj, int j) { int o = __offset(4); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  public int transformationsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

  public static int createDrawingsMoved(a_2 builder,
      int transformationsOffset) {
    builder.F(1);
    DrawingsMoved.addTransformations(builder, transformationsOffset);
    return DrawingsMoved.endDrawingsMoved(builder);
  }

  public static void startDrawingsMoved(a_2 builder) { builder.F(1); }
  public static void addTransformations(a_2 builder, int transformationsOffset) { builder.j(0, transformationsOffset, 0); }
  /**
   * data holds offsets of tables already built. They are pushed in reverse so that data[0] becomes
   * element 0.
   */
  public static int createTransformationsVector(a_2 builder, int[] data) { builder.G(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.i(data[i]); return builder.n(); }
  public static void startTransformationsVector(a_2 builder, int numElems) { builder.G(4, numElems, 4); }
  public static int endDrawingsMoved(a_2 builder) {
    int o = builder.m();
    builder.B(o, 4);  // transformations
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
    public int build(a_2 fbb) {
      int transformationsOffset = -1;
      if (transformations != null) {
        // each element table is built before the vector that references it
        int[] transformationOffsets = new int[transformations.length];
        for (int i = 0; i < transformations.length; i++) {
          transformationOffsets[i] = transformations[i].build(fbb);
        }
        // The vector goes in after all its element tables and before the DrawingsMoved table, as
        // nesting requires.
        transformationsOffset = DrawingsMoved.createTransformationsVector(fbb, transformationOffsets);
      }
      fbb.F(1);
      // Only null leaves the field absent. An empty array still produces an empty vector with a
      // length of 0.
      if (transformations != null) {
        DrawingsMoved.addTransformations(fbb, transformationsOffset);
      }
      return DrawingsMoved.endDrawingsMoved(fbb);
    }
  }
}
