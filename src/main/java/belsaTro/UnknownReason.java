/*
 * Encodes the field-free table used when the technical hold reason is UnknownReason, type 1 in
 * TechnicalHoldReason. It is reached through that union or read directly with
 * getRootAsUnknownReason.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UnknownReason extends Table {
  public static UnknownReason getRootAsUnknownReason(ByteBuffer _bb) { return getRootAsUnknownReason(_bb, new UnknownReason()); }
  /**
   * Passing an existing obj reuses it. The table starts at the buffer position plus the int stored
   * there, read little endian.
   */
  public static UnknownReason getRootAsUnknownReason(ByteBuffer _bb, UnknownReason obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public UnknownReason __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }


  public static void startUnknownReason(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endUnknownReason(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * Nothing nested precedes startTable(0), so build is just startTable(0) and the end step.
     */
    public int build(FlatBufferBuilder builder) {

      builder.startTable(0);


      return UnknownReason.endUnknownReason(builder);
    }
  }
}
