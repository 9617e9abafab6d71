package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table with no fields: startTable(0) is called and nothing is added. Inside a Message it is identified by
 * payloadType 20 alone.
 */
public final class Ended extends Table {
  public static int endEnded(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static Ended getRootAsEnded(ByteBuffer _bb) { return getRootAsEnded(_bb, new Ended()); }
  /**
   * Reuses obj instead of allocating, and switches _bb to little-endian byte order.
   */
  public static Ended getRootAsEnded(ByteBuffer _bb, Ended obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Ended __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public static void startEnded(FlatBufferBuilder builder) { builder.startTable(0); }
  public static class Builder extends AbstractBuilder  {


    public Builder() { }
    public int build(FlatBufferBuilder fbb) { 
      fbb.startTable(0);
      return endEnded(fbb); 
    }
  }
}
