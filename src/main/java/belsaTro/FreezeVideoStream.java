/*
 * Empty FlatBuffers table that carries no data: startTable(0) opens it and endTable closes it
 * without fields. Message.acceptPayloadVisitor reads it as payload type 1, so its presence alone
 * is the signal.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FreezeVideoStream extends Table {
  public static int endFreezeVideoStream(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static FreezeVideoStream getRootAsFreezeVideoStream(ByteBuffer _bb) { return getRootAsFreezeVideoStream(_bb, new FreezeVideoStream()); }
  /**
   * Reads the root offset stored at the buffer's position and adds that position to find where the
   * table starts.
   */
  public static FreezeVideoStream getRootAsFreezeVideoStream(ByteBuffer _bb, FreezeVideoStream obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public FreezeVideoStream __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public static void startFreezeVideoStream(FlatBufferBuilder builder) { builder.startTable(0); }
  public static class Builder extends AbstractBuilder  {


    public Builder() { }
    public int build(FlatBufferBuilder fbb) { 
      fbb.startTable(0);
      return endFreezeVideoStream(fbb); 
    }
  }
}
