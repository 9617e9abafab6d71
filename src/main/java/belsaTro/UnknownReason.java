package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reason member with no fields, tagged 1 in TechnicalHoldReason.
 */
public final class UnknownReason extends b_2 {
  public static UnknownReason getRootAsUnknownReason(ByteBuffer _bb) { return getRootAsUnknownReason(_bb, new UnknownReason()); }
  public static UnknownReason getRootAsUnknownReason(ByteBuffer _bb, UnknownReason obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public UnknownReason __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }


  public static void startUnknownReason(a_2 builder) { builder.F(0); }
  public static int endUnknownReason(a_2 builder) {
    int o = builder.m();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * Nothing nested precedes F(0), so build is just F(0) and the end step.
     */
    public int build(a_2 builder) {

      builder.F(0);


      return UnknownReason.endUnknownReason(builder);
    }
  }
}
