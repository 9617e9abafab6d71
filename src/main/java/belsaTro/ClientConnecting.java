/*
 * FlatBuffers table holding one required string, the session id. Reading returns it as a String,
 * or as a ByteBuffer over its bytes, or null when absent. Writing creates the string before
 * opening the table, adds its offset, and the end step insists the field is present.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ClientConnecting extends Table {
  public static ClientConnecting getRootAsClientConnecting(ByteBuffer _bb) { return getRootAsClientConnecting(_bb, new ClientConnecting()); }
  public static ClientConnecting getRootAsClientConnecting(ByteBuffer _bb, ClientConnecting obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ClientConnecting __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public String sessionId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Element size 1 exposes the string's UTF-8 bytes directly from the backing buffer.
   */
  public ByteBuffer sessionIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }

  public static int createClientConnecting(FlatBufferBuilder builder,
      int sessionIdOffset) {
    builder.startTable(1);
    ClientConnecting.addSessionId(builder, sessionIdOffset);
    return ClientConnecting.endClientConnecting(builder);
  }

  public static void startClientConnecting(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addSessionId(FlatBufferBuilder builder, int sessionIdOffset) { builder.addOffset(0, sessionIdOffset, 0); }
  public static int endClientConnecting(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // required throws when slot 4 is empty, so every finished table carries a session id.
    builder.required(o, 4);  // session_id
    return o;
  }

  public static class Builder extends AbstractBuilder
  {
    private String sessionId;

    public Builder sessionId(final String sessionId)
    {
      this.sessionId = sessionId;
      return this;
    }

    @Override
    public int build(final FlatBufferBuilder builder)
    {
      // The string is created outside the table because FlatBufferBuilder rejects nested object
      // creation while a table is open.
      final int sessionIdOffset = sessionId == null ? 0 : builder.createString(sessionId);
      ClientConnecting.startClientConnecting(builder);

      // A null id adds nothing, and endClientConnecting then fails the required check.
      if(sessionId != null)
      {
        ClientConnecting.addSessionId(builder, sessionIdOffset);
      }

      return ClientConnecting.endClientConnecting(builder);
    }
  }
}
