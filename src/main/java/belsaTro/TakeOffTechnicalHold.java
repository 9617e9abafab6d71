package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table with no fields: there are no accessors, and the end step passes nothing to B.
 */
public final class TakeOffTechnicalHold extends b_2 {
  public static TakeOffTechnicalHold getRootAsTakeOffTechnicalHold(ByteBuffer _bb) { return getRootAsTakeOffTechnicalHold(_bb, new TakeOffTechnicalHold()); }
  public static TakeOffTechnicalHold getRootAsTakeOffTechnicalHold(ByteBuffer _bb, TakeOffTechnicalHold obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public TakeOffTechnicalHold __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }


  public static void startTakeOffTechnicalHold(a_2 builder) { builder.F(0); }
  public static int endTakeOffTechnicalHold(a_2 builder) {
    int o = builder.m();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * Nothing is nested, so build goes straight from F(0) to the end step.
     */
    public int build(a_2 builder) {

      builder.F(0);


      return TakeOffTechnicalHold.endTakeOffTechnicalHold(builder);
    }
  }
}
