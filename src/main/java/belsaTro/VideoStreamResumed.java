package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table without fields. Only __init is available for reading, and the end step passes nothing to
 * required.
 */
public final class VideoStreamResumed extends Table {
  public static VideoStreamResumed getRootAsVideoStreamResumed(ByteBuffer _bb) { return getRootAsVideoStreamResumed(_bb, new VideoStreamResumed()); }
  public static VideoStreamResumed getRootAsVideoStreamResumed(ByteBuffer _bb, VideoStreamResumed obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public VideoStreamResumed __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }


  public static void startVideoStreamResumed(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endVideoStreamResumed(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * Nothing is nested here, so build needs no offsets before startTable(0).
     */
    public int build(FlatBufferBuilder builder) {

      builder.startTable(0);


      return VideoStreamResumed.endVideoStreamResumed(builder);
    }
  }
}
