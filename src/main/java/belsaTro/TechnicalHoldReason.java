/*
 * Wraps one of three reason builders together with its type byte, so PutOnTechnicalHold.Builder
 * can build the nested table before starting its own and then store getUnionType as the type
 * field. The byte values match the cases in PutOnTechnicalHold.acceptTechnicalHoldReasonVisitor.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TechnicalHoldReason extends Union {
  public static final byte NONE = 0;
  public static final byte UnknownReason = 1;
  public static final byte ConsoleUnavailable = 2;
  public static final byte ClientUnavailable = 3;

  public static final String[] names = { "NONE", "UnknownReason", "ConsoleUnavailable", "ClientUnavailable" };

  /**
   * names follows the byte values, so name(2) gives "ConsoleUnavailable". Values outside 0 to 3
   * throw.
   */
  public static String name(int e) { return names[e]; }

  private byte type;
  public byte getUnionType() { return type; }

  private TechnicalHoldReason(byte _type, AbstractBuilder builder) {
    type = _type;
    this.builder = builder;
  }

  private AbstractBuilder builder;
  /**
   * The parameter hides the field, hence this.builder. The result is the offset of the wrapped
   * table.
   */
  public int build(FlatBufferBuilder builder) { return this.builder.build(builder); }

  public static TechnicalHoldReason asTechnicalHoldReason(UnknownReason.Builder builder) { return new TechnicalHoldReason(UnknownReason, builder); }
  public static TechnicalHoldReason asTechnicalHoldReason(ConsoleUnavailable.Builder builder) { return new TechnicalHoldReason(ConsoleUnavailable, builder); }
  public static TechnicalHoldReason asTechnicalHoldReason(ClientUnavailable.Builder builder) { return new TechnicalHoldReason(ClientUnavailable, builder); }


  public abstract static class Visitor {
    public void visitUnknownMessage(Table msg) {}

    public void visitUnknownReason(UnknownReason msg) {}
    public void visitConsoleUnavailable(ConsoleUnavailable msg) {}
    public void visitClientUnavailable(ClientUnavailable msg) {}
  }
}
