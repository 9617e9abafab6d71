package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table with no fields: there are no accessors, and the end step passes nothing to required.
 */
public final class TakeOffTechnicalHold extends Table {
  public static TakeOffTechnicalHold getRootAsTakeOffTechnicalHold(ByteBuffer _bb) { return getRootAsTakeOffTechnicalHold(_bb, new TakeOffTechnicalHold()); }
  public static TakeOffTechnicalHold getRootAsTakeOffTechnicalHold(ByteBuffer _bb, TakeOffTechnicalHold obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public TakeOffTechnicalHold __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }


  public static void startTakeOffTechnicalHold(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endTakeOffTechnicalHold(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * Nothing is nested, so build goes straight from startTable(0) to the end step.
     */
    public int build(FlatBufferBuilder builder) {

      builder.startTable(0);


      return TakeOffTechnicalHold.endTakeOffTechnicalHold(builder);
    }
  }
}
