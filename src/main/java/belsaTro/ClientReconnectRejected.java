/*
 * FlatBuffers table for a rejected reconnect, holding a reject reason as a union: a type byte in
 * slot 4 and a required table offset in slot 6. The visitor method switches on the type byte and
 * hands the matching callback either null or a filled UnknownRejectReason accessor. The Builder
 * writes the union's table first and then the outer table with offset and type.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ClientReconnectRejected extends Table {
  public static ClientReconnectRejected getRootAsClientReconnectRejected(ByteBuffer _bb) { return getRootAsClientReconnectRejected(_bb, new ClientReconnectRejected()); }
  public static ClientReconnectRejected getRootAsClientReconnectRejected(ByteBuffer _bb, ClientReconnectRejected obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ClientReconnectRejected __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public byte rejectReasonType() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
  /**
   * Points the supplied accessor at the slot 6 table; the caller must choose an accessor class
   * that matches rejectReasonType.
   */
  public Table rejectReason(Table obj) { int o = __offset(6); return o != 0 ? __union(obj, o + bb_pos) : null; }

  public void acceptRejectReasonVisitor(RejectReason.Visitor visitor)
  {
    // Only type values 0 and 1 are handled; any other value calls no visitor method.
    switch(rejectReasonType())
    {
      case 0:
          // Type 0 gets the unknown-message callback with null rather than a table.
          visitor.visitUnknownMessage(null);
          break;
      case 1:
          final UnknownRejectReason unknownRejectReason = new UnknownRejectReason();
          // The accessor is filled in place, so its reference is passed on directly.
          rejectReason(unknownRejectReason);
          visitor.visitUnknownRejectReason(unknownRejectReason);
          break;
    }
  }

  public static int createClientReconnectRejected(FlatBufferBuilder builder,
      byte rejectReasonType,
      int rejectReasonOffset) {
    builder.startTable(2);
    // Offset before byte follows the larger-fields-first order that keeps padding down.
    ClientReconnectRejected.addRejectReason(builder, rejectReasonOffset);
    ClientReconnectRejected.addRejectReasonType(builder, rejectReasonType);
    return ClientReconnectRejected.endClientReconnectRejected(builder);
  }

  public static void startClientReconnectRejected(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addRejectReasonType(FlatBufferBuilder builder, byte rejectReasonType) { builder.addByte(0, rejectReasonType, 0); }
  public static void addRejectReason(FlatBufferBuilder builder, int rejectReasonOffset) { builder.addOffset(1, rejectReasonOffset, 0); }
  public static int endClientReconnectRejected(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Finishing fails if slot 6 is empty, so a table without a reason table cannot be completed.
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
      // The union's table must be finished before startClientReconnectRejected opens the outer
      // table, as nested creation inside an open table is not allowed.
      final int rejectReasonOffset = rejectReason != null ? rejectReason.build(builder) : -1;
      ClientReconnectRejected.startClientReconnectRejected(builder);

      if(rejectReason != null)
      {
        ClientReconnectRejected.addRejectReason(builder, rejectReasonOffset);
      }

      ClientReconnectRejected.addRejectReasonType(builder, this.rejectReason.getUnionType());

      return ClientReconnectRejected.endClientReconnectRejected(builder);
    }
  }
}
