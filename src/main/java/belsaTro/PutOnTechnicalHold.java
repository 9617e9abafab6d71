/*
 * Serializes and reads a FlatBuffers table holding one union, the technical hold reason, stored as
 * a type byte in field 0 and a table offset in field 1. Writers call createPutOnTechnicalHold, the
 * start/add/end methods, or Builder, which takes a TechnicalHoldReason union and writes its nested
 * table first. Readers get a view with getRootAsPutOnTechnicalHold and dispatch on the stored type
 * with acceptTechnicalHoldReasonVisitor. endPutOnTechnicalHold insists that the reason offset is
 * present, so a table without a reason can't be finished.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PutOnTechnicalHold extends Table {
  public static PutOnTechnicalHold getRootAsPutOnTechnicalHold(ByteBuffer _bb) { return getRootAsPutOnTechnicalHold(_bb, new PutOnTechnicalHold()); }
  /**
   * The int at the buffer's current position is the root table's offset from that position, so
   * position 8 with a stored 16 puts the table at 24. The buffer's byte order is switched to
   * little endian for the caller too.
   */
  public static PutOnTechnicalHold getRootAsPutOnTechnicalHold(ByteBuffer _bb, PutOnTechnicalHold obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public PutOnTechnicalHold __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * obj must be a table of the kind named by technicalHoldReasonType. __union points it at the
   * nested table, and null comes back when slot 6 is absent.
   */
  public Table technicalHoldReason(Table obj) { int o = __offset(6); return o != 0 ? __union(obj, o + bb_pos) : null; }
  /**
   * An absent type field reads as 0, which is TechnicalHoldReason.NONE.
   */
  public byte technicalHoldReasonType() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }

  public static int createPutOnTechnicalHold(FlatBufferBuilder builder,
      byte technicalHoldReason_type,
      int technicalHoldReasonOffset) {
    builder.startTable(2);
    PutOnTechnicalHold.addTechnicalHoldReason(builder, technicalHoldReasonOffset);
    PutOnTechnicalHold.addTechnicalHoldReasonType(builder, technicalHoldReason_type);
    return PutOnTechnicalHold.endPutOnTechnicalHold(builder);
  }

  public static void startPutOnTechnicalHold(FlatBufferBuilder builder) { builder.startTable(2); }
  public static void addTechnicalHoldReasonType(FlatBufferBuilder builder, byte technicalHoldReasonType) { builder.addByte(0, technicalHoldReasonType, 0); }
  public static void addTechnicalHoldReason(FlatBufferBuilder builder, int technicalHoldReasonOffset) { builder.addOffset(1, technicalHoldReasonOffset, 0); }
  public static int endPutOnTechnicalHold(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Slots are 4 plus 2 per field index, so slot 6 is field 1, the reason offset. If that offset
    // was never added, as when Builder had no union set, required fails here.
    builder.required(o, 6);  // technical_hold_reason
    return o;
  }

  public static class Builder extends AbstractBuilder {
    private Union technicalHoldReason;
    public Builder technicalHoldReason(Union technicalHoldReason) {
      this.technicalHoldReason = technicalHoldReason;
      return this;
    }
    public int build(FlatBufferBuilder builder) {
      // The reason is built before startTable(2) so its offset exists before any field is added. -1 is
      // never stored, because the add is skipped.
      int technicalHoldReasonOffset = technicalHoldReason != null ? technicalHoldReason.build(builder) : -1;

      builder.startTable(2);

      if (technicalHoldReason != null) {
        PutOnTechnicalHold.addTechnicalHoldReason(builder, technicalHoldReasonOffset);
      }

      // addByte skips a value equal to its default 0, so NONE is not written and still reads back
      // as 0.
      PutOnTechnicalHold.addTechnicalHoldReasonType(builder, technicalHoldReason != null ? technicalHoldReason.getUnionType() : TechnicalHoldReason.NONE);

      return PutOnTechnicalHold.endPutOnTechnicalHold(builder);
    }
  }

  public void acceptTechnicalHoldReasonVisitor(TechnicalHoldReason.Visitor v) {
    // Type values other than the four listed match no case, so no visitor method runs. NONE calls
    // visitUnknownMessage with null.
    switch (technicalHoldReasonType()) {
      case TechnicalHoldReason.NONE: {
        v.visitUnknownMessage(null);
        break;
      }

      case TechnicalHoldReason.UnknownReason: {
        UnknownReason msg = new UnknownReason();
        technicalHoldReason(msg);
        v.visitUnknownReason(msg);
        break;
      }

      case TechnicalHoldReason.ConsoleUnavailable: {
        ConsoleUnavailable msg = new ConsoleUnavailable();
        technicalHoldReason(msg);
        v.visitConsoleUnavailable(msg);
        break;
      }

      case TechnicalHoldReason.ClientUnavailable: {
        ClientUnavailable msg = new ClientUnavailable();
        technicalHoldReason(msg);
        v.visitClientUnavailable(msg);
        break;
      }

    }
  }
}
