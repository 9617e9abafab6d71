/*
 * Empty FlatBuffers table with no fields. Reading only locates the table in a little-endian
 * buffer, and writing opens and closes a table with no slots, returning its offset.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ClientConnectAccepted extends Table {
  public static ClientConnectAccepted getRootAsClientConnectAccepted(ByteBuffer _bb) { return getRootAsClientConnectAccepted(_bb, new ClientConnectAccepted()); }
  public static ClientConnectAccepted getRootAsClientConnectAccepted(ByteBuffer _bb, ClientConnectAccepted obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ClientConnectAccepted __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }


  /**
   * startTable(0) reserves no vtable slots, so the finished table holds only its vtable reference.
   */
  public static void startClientConnectAccepted(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endClientConnectAccepted(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder
  {
    /**
     * Nothing needs building first, as there are no child objects or strings.
     */
    @Override
    public int build(final FlatBufferBuilder builder)
    {
      ClientConnectAccepted.startClientConnectAccepted(builder);

      return ClientConnectAccepted.endClientConnectAccepted(builder);
    }
  }
}
