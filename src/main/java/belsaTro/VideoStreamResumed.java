package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table without fields. Only __init is available for reading, and the end step passes nothing to
 * B.
 */
public final class VideoStreamResumed extends b_2 {
  public static VideoStreamResumed getRootAsVideoStreamResumed(ByteBuffer _bb) { return getRootAsVideoStreamResumed(_bb, new VideoStreamResumed()); }
  public static VideoStreamResumed getRootAsVideoStreamResumed(ByteBuffer _bb, VideoStreamResumed obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public VideoStreamResumed __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }


  public static void startVideoStreamResumed(a_2 builder) { builder.F(0); }
  public static int endVideoStreamResumed(a_2 builder) {
    int o = builder.m();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * Nothing is nested here, so build needs no offsets before F(0).
     */
    public int build(a_2 builder) {

      builder.F(0);


      return VideoStreamResumed.endVideoStreamResumed(builder);
    }
  }
}
