/*
 * FlatBuffers table holding a reject reason as a union: a type byte in slot 4 and a required table
 * offset in slot 6. The visitor method reads the type byte and calls the matching visitor
 * callback, filling an UnknownRejectReason accessor for type 1. The Builder builds the union's own
 * table first, then opens the outer table and adds offset and type.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ClientConnectRejected extends Table {
  public static ClientConnectRejected getRootAsClientConnectRejected(ByteBuffer _bb) { return getRootAsClientConnectRejected(_bb, new ClientConnectRejected()); }
  public static ClientConnectRejected getRootAsClientConnectRejected(ByteBuffer _bb, ClientConnectRejected obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ClientConnectRejected __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public byte rejectReasonType() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
  /**
   * __union points the supplied accessor at the table in slot 6 and returns it, so the caller
   * picks the accessor class from rejectReasonType.
   */
  public Table rejectReason(Table obj) { int o = __offset(6); return o != 0 ? __union(obj, o + bb_pos) : null; }

  public void acceptRejectReasonVisitor(RejectReason.Visitor visitor)
  {
    // Type values other than 0 and 1 match no case and call no visitor method.
    switch(rejectReasonType())
    {
      case 0:
          // Type 0 calls the unknown-message callback with null instead of a table.
          visitor.visitUnknownMessage(null);
          break;
      case 1:
          final UnknownRejectReason unknownRejectReason = new UnknownRejectReason();
          // Fills the fresh accessor in place; the returned reference is the same object.
          rejectReason(unknownRejectReason);
          visitor.visitUnknownRejectReason(unknownRejectReason);
          break;
    }
  }

  public static int createClientConnectRejected(FlatBufferBuilder builder,
      byte rejectReasonType,
      int rejectReasonOffset) {
    builder.startTable(2);
    // The offset is added before the byte, larger fields first, which lets the builder pack the
    // table with less padding.
    ClientConnectRejected.addRejectReason(builder, rejectReasonOffset);
    ClientConnectRejected.addRejectReasonType(builder, rejectReasonType);
    return ClientConnectRejected.endClientConnectRejected(builder);
  }

  public static void startClientConnectRejected(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addRejectReasonType(FlatBufferBuilder builder, byte rejectReasonType) { builder.addByte(0, rejectReasonType, 0); }
  public static void addRejectReason(FlatBufferBuilder builder, int rejectReasonOffset) { builder.addOffset(1, rejectReasonOffset, 0); }
  public static int endClientConnectRejected(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Throws if slot 6 was not written, so a reject without a reason table cannot be finished.
    builder.required(o, 6);  // reject_reason
    return o;
  }

  public static class Builder extends AbstractBuilder
  {
    private Union rejectReason;

    public Builder rejectReason(final Union rejectReason)
    {
      this.rejectReason = rejectReason;
      return this;
    }

    @Override
    public int build(final FlatBufferBuilder builder)
    {
      // The union's table is built before startClientConnectRejected, because no object may be
      // created inside an open table.
      final int rejectReasonOffset = rejectReason != null ? rejectReason.build(builder) : -1;
      ClientConnectRejected.startClientConnectRejected(builder);

      if(rejectReason != null)
      {
        ClientConnectRejected.addRejectReason(builder, rejectReasonOffset);
      }

      ClientConnectRejected.addRejectReasonType(builder, this.rejectReason.getUnionType());

      return ClientConnectRejected.endClientConnectRejected(builder);
    }
  }
}
