/*
 * Empty FlatBuffers table with no fields. Readers only locate it in a little-endian buffer, and
 * writers open and close a zero-slot table and return its offset.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ClientDisconnecting extends Table {
  public static ClientDisconnecting getRootAsClientDisconnecting(ByteBuffer _bb) { return getRootAsClientDisconnecting(_bb, new ClientDisconnecting()); }
  public static ClientDisconnecting getRootAsClientDisconnecting(ByteBuffer _bb, ClientDisconnecting obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ClientDisconnecting __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }


  /**
   * Zero slots means the vtable lists no fields and every read would find nothing.
   */
  public static void startClientDisconnecting(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endClientDisconnecting(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder
  {
    @Override
    public int build(final FlatBufferBuilder builder)
    {
      // Start and end suffice because there are no children to write beforehand.
      ClientDisconnecting.startClientDisconnecting(builder);

      return ClientDisconnecting.endClientDisconnecting(builder);
    }
  }
}
