/*
 * FlatBuffers table with a single 64-bit sequence id. Readers wrap a little-endian buffer and look
 * the field up through the vtable, getting 0 when it is absent. Writers either call
 * createAcknowledgement with the value or use the Builder, both running start, add and end in the
 * order the FlatBufferBuilder needs.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Acknowledgement extends Table {
  public static Acknowledgement getRootAsAcknowledgement(ByteBuffer _bb) { return getRootAsAcknowledgement(_bb, new Acknowledgement()); }
  /**
   * The int at the buffer's position is an offset relative to that position, so adding position
   * gives the table's absolute start; order is forced to little endian, the FlatBuffers wire
   * order.
   */
  public static Acknowledgement getRootAsAcknowledgement(ByteBuffer _bb, Acknowledgement obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Acknowledgement __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * Slot 4 is the first vtable entry; a zero offset means the field was not written, for example
   * because it equalled the default 0.
   */
  public long sequenceId() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public static int createAcknowledgement(FlatBufferBuilder builder,
      long sequenceId) {
    builder.startTable(1);
    Acknowledgement.addSequenceId(builder, sequenceId);
    return Acknowledgement.endAcknowledgement(builder);
  }

  public static void startAcknowledgement(FlatBufferBuilder builder) { builder.startTable(1); }
  /**
   * Passing default 0 makes the builder skip a zero value unless it is set to force defaults, so
   * reads still return 0.
   */
  public static void addSequenceId(FlatBufferBuilder builder, long sequenceId) { builder.addLong(0, sequenceId, 0L); }
  public static int endAcknowledgement(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder
  {
    private long sequenceId;

    /**
     * Left unset, the id stays 0, which is written the same as an absent field.
     */
    public Builder sequenceId(final long sequenceId)
    {
      this.sequenceId = sequenceId;
      return this;
    }

    @Override
    public int build(final FlatBufferBuilder builder)
    {
      Acknowledgement.startAcknowledgement(builder);

      Acknowledgement.addSequenceId(builder, sequenceId);

      return Acknowledgement.endAcknowledgement(builder);
    }
  }
}
