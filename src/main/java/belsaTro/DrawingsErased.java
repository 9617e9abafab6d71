/*
 * Lists the ids of erased drawings as a FlatBuffers vector of four-byte ints inside a single-slot
 * table. Readers get the count from drawingIdsLength and index the elements with drawingIds, or
 * take the raw bytes. Writers build the vector with createDrawingIdsVector, or with
 * startDrawingIdsVector and manual adds, before opening the table.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class DrawingsErased extends Table {
  public static DrawingsErased getRootAsDrawingsErased(ByteBuffer _bb) { return getRootAsDrawingsErased(_bb, new DrawingsErased()); }
  public static DrawingsErased getRootAsDrawingsErased(ByteBuffer _bb, DrawingsErased obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public DrawingsErased __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * Elements sit four bytes apart from the start of the vector's data, and j is expected to be in
   * the range 0 to drawingIdsLength() minus 1. An absent vector yields 0 for any j.
   */
  public int drawingIds(int j) { int o = __offset(4); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  /**
   * Returns 0 both for an absent vector and for an empty one.
   */
  public int drawingIdsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  /**
   * Returns a view over the raw little-endian ints, with element size 4, or null when the vector
   * is absent.
   */
  public ByteBuffer drawingIdsAsByteBuffer() { return __vector_as_bytebuffer(4, 4); }

  public static int createDrawingsErased(FlatBufferBuilder builder,
      int drawingIdsOffset) {
    builder.startTable(1);
    DrawingsErased.addDrawingIds(builder, drawingIdsOffset);
    return DrawingsErased.endDrawingsErased(builder);
  }

  public static void startDrawingsErased(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addDrawingIds(FlatBufferBuilder builder, int drawingIdsOffset) { builder.addOffset(0, drawingIdsOffset, 0); }
  /**
   * FlatBufferBuilder writes from the back of its buffer toward the front, so adding elements from
   * last to first leaves them in array order. For example, {5, 9} reads back as drawingIds(0)=5
   * and drawingIds(1)=9. An empty array still produces a written, zero-length vector.
   */
  public static int createDrawingIdsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  /**
   * After this call the caller must add exactly numElems ints, last element first, and then call
   * the builder's endVector.
   */
  public static void startDrawingIdsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endDrawingsErased(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Slot 4 must hold a vector offset; an empty vector satisfies this check.
    builder.required(o, 4);  // drawingIds
    return o;
  }

  public static class Builder extends AbstractBuilder {
    private int[] drawingIds;

    public Builder() {}

    /** Set drawingIds as a raw int[] object. To build it, the elements are serialized by calling {@code fbb.e}. */
    public Builder drawingIds(int[] drawingIds) {
      this.drawingIds = drawingIds;
      return this;
    }

    /** Build the "DrawingsErased" object and add it to fbb. {@code fbb} can then be used to serialize it into a FB message. */
    public int build(FlatBufferBuilder fbb) {
      // The vector has to exist before startTable. A null array leaves the field unwritten, and
      // endDrawingsErased's required check then rejects the table.
      int drawingIdsOffset = drawingIds == null ? -1 : DrawingsErased.createDrawingIdsVector(fbb, drawingIds);
      fbb.startTable(1);
      if (drawingIds != null) {
        DrawingsErased.addDrawingIds(fbb, drawingIdsOffset);
      }
      return DrawingsErased.endDrawingsErased(fbb);
    }
  }
}
