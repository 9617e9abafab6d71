/*
 * Serializes and reads a marker table with no fields, whose only information is its type. Both
 * build paths are startTable(0) followed by endVideoStreamFrozen, which checks nothing because no
 * field can be missing.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VideoStreamFrozen extends Table {
  public static VideoStreamFrozen getRootAsVideoStreamFrozen(ByteBuffer _bb) { return getRootAsVideoStreamFrozen(_bb, new VideoStreamFrozen()); }
  /**
   * The root table lies at the current position plus the little-endian int stored there, so
   * position 0 with a stored 12 puts it at 12.
   */
  public static VideoStreamFrozen getRootAsVideoStreamFrozen(ByteBuffer _bb, VideoStreamFrozen obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public VideoStreamFrozen __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }


  public static void startVideoStreamFrozen(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endVideoStreamFrozen(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    /**
     * No nested content has to be written first, so startTable(0) is followed directly by the end step.
     */
    public int build(FlatBufferBuilder builder) {

      builder.startTable(0);


      return VideoStreamFrozen.endVideoStreamFrozen(builder);
    }
  }
}
