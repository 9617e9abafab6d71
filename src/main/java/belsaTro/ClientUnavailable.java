/*
 * Defines a FlatBuffers table with no fields, so a message of this type carries meaning only
 * through its presence. Readers locate it with getRootAsClientUnavailable. Writers either pair
 * startClientUnavailable with endClientUnavailable or use the Builder, whose build makes the same
 * two calls.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class ClientUnavailable extends Table {
  public static ClientUnavailable getRootAsClientUnavailable(ByteBuffer _bb) { return getRootAsClientUnavailable(_bb, new ClientUnavailable()); }
  /**
   * The root offset stored at the buffer position is relative to that position. Because the table
   * has no accessors, only its location is resolved.
   */
  public static ClientUnavailable getRootAsClientUnavailable(ByteBuffer _bb, ClientUnavailable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ClientUnavailable __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }


  public static void startClientUnavailable(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endClientUnavailable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static class Builder extends AbstractBuilder {

    public Builder() {}

    /** Build the "ClientUnavailable" object and add it to fbb. {@code fbb} can then be used to serialize it into a FB message. */
    public int build(FlatBufferBuilder fbb) {
      // Zero slots means endTable writes a vtable that lists no fields.
      fbb.startTable(0);
      return ClientUnavailable.endClientUnavailable(fbb);
    }
  }
}
