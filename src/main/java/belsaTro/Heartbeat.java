/*
 * Empty FlatBuffers table with no fields, written by Builder.build or by startHeartbeat followed
 * by endHeartbeat. Message.acceptPayloadVisitor maps payload type 24 to it.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Heartbeat extends Table {
  public static int endHeartbeat(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static Heartbeat getRootAsHeartbeat(ByteBuffer _bb) { return getRootAsHeartbeat(_bb, new Heartbeat()); }
  public static Heartbeat getRootAsHeartbeat(ByteBuffer _bb, Heartbeat obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Heartbeat __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public static void startHeartbeat(FlatBufferBuilder builder) { builder.startTable(0); }
  public static class Builder extends AbstractBuilder  {


    public Builder() { }
    /**
     * Nothing has to be built beforehand, so the table is opened and closed at once; any table
     * already open in the same builder must be ended first.
     */
    public int build(FlatBufferBuilder fbb) { 
      fbb.startTable(0);
      return endHeartbeat(fbb); 
    }
  }
}
