package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reject-reason member with no fields, tagged 1 in RejectReason. There is nothing to read beyond
 * the object.
 */
public final class UnknownRejectReason extends b_2 {
  public static UnknownRejectReason getRootAsUnknownRejectReason(ByteBuffer _bb) { return getRootAsUnknownRejectReason(_bb, new UnknownRejectReason()); }
  public static UnknownRejectReason getRootAsUnknownRejectReason(ByteBuffer _bb, UnknownRejectReason obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public UnknownRejectReason __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }


  public static void startUnknownRejectReason(a_2 builder) { builder.F(0); }
  public static int endUnknownRejectReason(a_2 builder) {
    int o = builder.m();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * Nothing nested precedes F(0), so build consists of F(0) and the end step alone.
     */
    public int build(a_2 builder) {

      builder.F(0);


      return UnknownRejectReason.endUnknownRejectReason(builder);
    }
  }
}
