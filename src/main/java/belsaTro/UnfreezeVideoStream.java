/*
 * Reads and writes a FlatBuffers table that has no fields, so its presence is its only content.
 * Builder and the start/end pair both open a table of zero slots and close it without required
 * checks.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UnfreezeVideoStream extends Table {
  public static UnfreezeVideoStream getRootAsUnfreezeVideoStream(ByteBuffer _bb) { return getRootAsUnfreezeVideoStream(_bb, new UnfreezeVideoStream()); }
  /**
   * The stored root offset is relative to the buffer's current position, and the buffer is
   * switched to little endian.
   */
  public static UnfreezeVideoStream getRootAsUnfreezeVideoStream(ByteBuffer _bb, UnfreezeVideoStream obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public UnfreezeVideoStream __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }


  public static void startUnfreezeVideoStream(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endUnfreezeVideoStream(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * No nested content has to be written first, so startTable(0) is followed directly by the end step.
     */
    public int build(FlatBufferBuilder builder) {

      builder.startTable(0);


      return UnfreezeVideoStream.endUnfreezeVideoStream(builder);
    }
  }
}
