/*
 * Describes an empty FlatBuffers table that signals something by being sent at all and has no
 * fields to read. getRootAsConsoleUnavailable binds a reader to the root of a little-endian
 * buffer. startConsoleUnavailable followed by endConsoleUnavailable, or the Builder's build,
 * writes the zero-slot table.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class ConsoleUnavailable extends Table {
  public static ConsoleUnavailable getRootAsConsoleUnavailable(ByteBuffer _bb) { return getRootAsConsoleUnavailable(_bb, new ConsoleUnavailable()); }
  /**
   * The buffer is switched to little-endian before the root offset is read, and that offset is
   * added to the current position to reach the table.
   */
  public static ConsoleUnavailable getRootAsConsoleUnavailable(ByteBuffer _bb, ConsoleUnavailable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ConsoleUnavailable __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }


  public static void startConsoleUnavailable(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endConsoleUnavailable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    public Builder() {}

    /** Build the "ConsoleUnavailable" object and add it to fbb. {@code fbb} can then be used to serialize it into a FB message. */
    public int build(FlatBufferBuilder fbb) {
      // No fields are added between startTable and endTable, so the finished table is just its
      // vtable reference.
      fbb.startTable(0);
      return ConsoleUnavailable.endConsoleUnavailable(fbb);
    }
  }
}
