package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table without fields. Only __init is available for reading, and the end step passes nothing to
 * required.
 */
public final class VideoStreamPaused extends Table {
  public static VideoStreamPaused getRootAsVideoStreamPaused(ByteBuffer _bb) { return getRootAsVideoStreamPaused(_bb, new VideoStreamPaused()); }
  public static VideoStreamPaused getRootAsVideoStreamPaused(ByteBuffer _bb, VideoStreamPaused obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public VideoStreamPaused __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }


  public static void startVideoStreamPaused(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endVideoStreamPaused(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * Nothing is nested here, so build needs no offsets before startTable(0).
     */
    public int build(FlatBufferBuilder builder) {

      builder.startTable(0);


      return VideoStreamPaused.endVideoStreamPaused(builder);
    }
  }
}
