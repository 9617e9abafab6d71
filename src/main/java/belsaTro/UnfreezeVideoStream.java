package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Carries no fields, so a reader gets only the object located through the root offset.
 */
public final class UnfreezeVideoStream extends b_2 {
  public static UnfreezeVideoStream getRootAsUnfreezeVideoStream(ByteBuffer _bb) { return getRootAsUnfreezeVideoStream(_bb, new UnfreezeVideoStream()); }
  public static UnfreezeVideoStream getRootAsUnfreezeVideoStream(ByteBuffer _bb, UnfreezeVideoStream obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public UnfreezeVideoStream __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }


  public static void startUnfreezeVideoStream(a_2 builder) { builder.F(0); }
  public static int endUnfreezeVideoStream(a_2 builder) {
    int o = builder.m();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * No nested content has to be written first, so F(0) is followed directly by the end step.
     */
    public int build(a_2 builder) {

      builder.F(0);


      return UnfreezeVideoStream.endUnfreezeVideoStream(builder);
    }
  }
}
