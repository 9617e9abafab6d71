/*
 * Reads and writes a two-field FlatBuffers table that holds a session id string and the last
 * received sequence number, read in place from a little-endian ByteBuffer. Readers call
 * getRootAsClientReconnecting to find the root table, and each accessor then looks up its field
 * through the vtable, falling back to a default when the field is absent. Writers either call
 * createClientReconnecting with a string offset they already built, or fill a Builder. The
 * Builder's build creates the string before startTable opens the table, because nested data must
 * be finished first.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class ClientReconnecting extends Table {
  public static ClientReconnecting getRootAsClientReconnecting(ByteBuffer _bb) { return getRootAsClientReconnecting(_bb, new ClientReconnecting()); }
  /**
   * The four bytes at the buffer's position hold the root table's offset relative to that
   * position, so adding the position gives the absolute start. For example, position 8 with a
   * stored value of 12 puts the table at 20. Setting the byte order changes the caller's buffer.
   */
  public static ClientReconnecting getRootAsClientReconnecting(ByteBuffer _bb, ClientReconnecting obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ClientReconnecting __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * Vtable slot 4 is field 0, and an offset of zero means the field was never written, so the
   * result is null.
   */
  public String sessionId() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Exposes the string's raw bytes, one byte per element, without decoding them into a String.
   */
  public ByteBuffer sessionIdAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  /**
   * Slot 6 is field 1, and an absent value reads as 0L, the same default that
   * addLastReceivedSequenceId leaves out.
   */
  public long lastReceivedSequenceId() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public static int createClientReconnecting(FlatBufferBuilder builder,
      int sessionIdOffset,
      long lastReceivedSequenceId) {
    // The eight-byte long is added before the four-byte string offset, widest first, which keeps
    // alignment padding small.
    builder.startTable(2);
    ClientReconnecting.addLastReceivedSequenceId(builder, lastReceivedSequenceId);
    ClientReconnecting.addSessionId(builder, sessionIdOffset);
    return ClientReconnecting.endClientReconnecting(builder);
  }

  public static void startClientReconnecting(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addSessionId(FlatBufferBuilder builder, int sessionIdOffset) { builder.addOffset(0, sessionIdOffset, 0); }
  public static void addLastReceivedSequenceId(FlatBufferBuilder builder, long lastReceivedSequenceId) { builder.addLong(1, lastReceivedSequenceId, 0L); }
  public static int endClientReconnecting(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Fails the build when slot 4 was never written, so a table without a session id cannot be
    // finished.
    builder.required(o, 4);  // sessionId
    return o;
  }

  public static class Builder extends AbstractBuilder {
    private String sessionId;
    private long lastReceivedSequenceId;

    public Builder() {}

    /** Set sessionId as a String value. The String value is stored in {@code fbb} when {@code build} is called. */
    public Builder sessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    /** Set lastReceivedSequenceId  */
    public Builder lastReceivedSequenceId(long lastReceivedSequenceId) {
      this.lastReceivedSequenceId = lastReceivedSequenceId;
      return this;
    }

    /** Build the "ClientReconnecting" object and add it to fbb. {@code fbb} can then be used to serialize it into a FB message. */
    public int build(FlatBufferBuilder fbb) {
      // The string is serialized before startTable opens the table. A null sessionId leaves the
      // offset at 0 and the field unwritten, and endClientReconnecting's required check then
      // rejects the table.
      int sessionIdOffset = sessionId == null ? 0 : fbb.createString(sessionId);
      fbb.startTable(2);
      ClientReconnecting.addLastReceivedSequenceId(fbb, lastReceivedSequenceId);
      if (sessionId != null) {
        ClientReconnecting.addSessionId(fbb, sessionIdOffset);
      }
      return ClientReconnecting.endClientReconnecting(fbb);
    }
  }
}
