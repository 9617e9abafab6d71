package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Carries no fields, so a reader gets only the object located through the root offset.
 */
public final class VideoStreamUnfrozen extends b_2 {
  public static VideoStreamUnfrozen getRootAsVideoStreamUnfrozen(ByteBuffer _bb) { return getRootAsVideoStreamUnfrozen(_bb, new VideoStreamUnfrozen()); }
  public static VideoStreamUnfrozen getRootAsVideoStreamUnfrozen(ByteBuffer _bb, VideoStreamUnfrozen obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public VideoStreamUnfrozen __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }


  public static void startVideoStreamUnfrozen(a_2 builder) { builder.F(0); }
  public static int endVideoStreamUnfrozen(a_2 builder) {
    int o = builder.m();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * No nested content has to be written first, so F(0) is followed directly by the end step.
     */
    public int build(a_2 builder) {

      builder.F(0);


      return VideoStreamUnfrozen.endVideoStreamUnfrozen(builder);
    }
  }
}
