/*
 * FlatBuffers table for an accepted reconnect: a 64-bit last received sequence id (default 0) and
 * an optional vector of MissedMessage tables. Reading indexes that vector by position, optionally
 * reusing a supplied accessor to avoid allocation. Writing builds each MissedMessage, then the
 * offset vector, then the outer table, because every child must be finished before its parent
 * opens.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ClientReconnectAccepted extends Table {
  public static ClientReconnectAccepted getRootAsClientReconnectAccepted(ByteBuffer _bb) { return getRootAsClientReconnectAccepted(_bb, new ClientReconnectAccepted()); }
  public static ClientReconnectAccepted getRootAsClientReconnectAccepted(ByteBuffer _bb, ClientReconnectAccepted obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ClientReconnectAccepted __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public long lastReceivedSequenceId() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  /**
   * Allocates a new accessor on each call; the two-argument form lets a loop reuse one.
   */
  public MissedMessage missedBackendMessages(int j) { return missedBackendMessages(new MissedMessage(), j); }
  /**
   * Elements are 4-byte relative offsets, so element j sits at vector start plus j * 4 and
   * __indirect follows it to the table; j must be below missedBackendMessagesLength.
   */
  public MissedMessage missedBackendMessages(MissedMessage obj, int j) { int o = __offset(6); return o != 0 ? obj.__init(__indirect(__vector(o) + j * 4), bb) : null; }
  /**
   * Returns 0 when the vector was never written, so a counting loop needs no null check.
   */
  public int missedBackendMessagesLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public static int createClientReconnectAccepted(FlatBufferBuilder builder,
      long lastReceivedSequenceId,
      int missedBackendMessagesOffset) {
    builder.startTable(2);
    // The 8-byte long goes in before the 4-byte offset, larger fields first, so the table packs
    // with less padding.
    ClientReconnectAccepted.addLastReceivedSequenceId(builder, lastReceivedSequenceId);
    ClientReconnectAccepted.addMissedBackendMessages(builder, missedBackendMessagesOffset);
    return ClientReconnectAccepted.endClientReconnectAccepted(builder);
  }

  public static void startClientReconnectAccepted(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addLastReceivedSequenceId(FlatBufferBuilder builder, long lastReceivedSequenceId) { builder.addLong(0, lastReceivedSequenceId, 0L); }
  public static void addMissedBackendMessages(FlatBufferBuilder builder, int missedBackendMessagesOffset) { builder.addOffset(1, missedBackendMessagesOffset, 0); }
  /**
   * FlatBuffers vectors are built back to front, so offsets are added from the last index down;
   * e.g. data {a, b, c} adds c, b, a and reads back as a, b, c.
   */
  public static int createMissedBackendMessagesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this the caller must add numElems offsets in reverse and then call endVector.
   */
  public static void startMissedBackendMessagesVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endClientReconnectAccepted(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Neither field is required, so an empty table passes.
    return o;
  }

  public static class Builder extends AbstractBuilder
  {
    private long lastReceivedSequenceId;
    private MissedMessage.Builder[] missedBackendMessages;

    public Builder lastReceivedSequenceId(final long lastReceivedSequenceId)
    {
      this.lastReceivedSequenceId = lastReceivedSequenceId;
      return this;
    }

    public Builder missedBackendMessages(final MissedMessage.Builder[] missedBackendMessages)
    {
      this.missedBackendMessages = missedBackendMessages;
      return this;
    }

    @Override
    public int build(final FlatBufferBuilder builder)
    {
      // A null array yields a zero-length offset array, so the loop below does nothing.
      final int[] missedBackendMessagesOffsets = new int[missedBackendMessages != null ? missedBackendMessages.length : 0];

      for(int i = 0; i < missedBackendMessagesOffsets.length; i++)
      {
        // Each child writes its own table now, while no table is open, and its offset is kept for
        // the vector.
        missedBackendMessagesOffsets[i] = missedBackendMessages[i].build(builder);
      }

      // A null array leaves the field unwritten and reads back as length 0; an empty non-null
      // array still writes an empty vector.
      final int missedBackendMessagesOffset = missedBackendMessages != null ? ClientReconnectAccepted.createMissedBackendMessagesVector(builder, missedBackendMessagesOffsets) : 0;
      ClientReconnectAccepted.startClientReconnectAccepted(builder);

      // Always called, but a 0 value is skipped by the default check in addLong and still reads as
      // 0.
      ClientReconnectAccepted.addLastReceivedSequenceId(builder, lastReceivedSequenceId);

      if(missedBackendMessages != null)
      {
        ClientReconnectAccepted.addMissedBackendMessages(builder, missedBackendMessagesOffset);
      }

      return ClientReconnectAccepted.endClientReconnectAccepted(builder);
    }
  }
}
