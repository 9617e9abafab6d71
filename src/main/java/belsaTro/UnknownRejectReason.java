/*
 * Encodes the empty table behind RejectReason type 1, the only member of that union besides NONE.
 * Writing goes through Builder or the start/end pair, each opening a zero-slot table, and reading
 * goes through getRootAsUnknownRejectReason.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UnknownRejectReason extends Table {
  public static UnknownRejectReason getRootAsUnknownRejectReason(ByteBuffer _bb) { return getRootAsUnknownRejectReason(_bb, new UnknownRejectReason()); }
  public static UnknownRejectReason getRootAsUnknownRejectReason(ByteBuffer _bb, UnknownRejectReason obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public UnknownRejectReason __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }


  public static void startUnknownRejectReason(FlatBufferBuilder builder) { builder.startTable(0); }
  /**
   * endTable returns the table's offset from the buffer end, which a containing table stores for
   * its union field.
   */
  public static int endUnknownRejectReason(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * Nothing nested precedes startTable(0), so build consists of startTable(0) and the end step alone.
     */
    public int build(FlatBufferBuilder builder) {

      builder.startTable(0);


      return UnknownRejectReason.endUnknownRejectReason(builder);
    }
  }
}
