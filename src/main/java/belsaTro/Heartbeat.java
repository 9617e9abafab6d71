package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table with no fields, carried as Message payload type 24. Only its presence matters.
 */
public final class Heartbeat extends b_2 {
  public static int endHeartbeat(a_2 builder) {
    int o = builder.m();
    return o;
  }

  public static Heartbeat getRootAsHeartbeat(ByteBuffer _bb) { return getRootAsHeartbeat(_bb, new Heartbeat()); }
  /**
   * Reads the root offset relative to _bb.position(), not to index 0, after switching _bb to
   * little-endian order.
   */
  public static Heartbeat getRootAsHeartbeat(ByteBuffer _bb, Heartbeat obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Heartbeat __init(int _i, ByteBuffer _bb) {  bb_pos = _i; bb = _bb; return this; }

  public static void startHeartbeat(a_2 builder) { builder.F(0); }
  public static class Builder extends AbstractBuilder  {


    public Builder() { }
    public int build(a_2 fbb) { 
      fbb.F(0);
      return endHeartbeat(fbb); 
    }
  }
}
