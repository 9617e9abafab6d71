/*
 * Tags a reject-reason builder with its union type byte, so a containing table can build the
 * nested table and store the matching type. Only UnknownRejectReason can be wrapped, and Visitor
 * supplies empty handlers to override.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RejectReason extends Union {
  public static final byte NONE = 0;
  public static final byte UnknownRejectReason = 1;

  public static final String[] names = { "NONE", "UnknownRejectReason" };

  /**
   * Indexes names directly, so e outside 0 to 1 throws ArrayIndexOutOfBoundsException.
   */
  public static String name(int e) { return names[e]; }

  private byte type;
  public byte getUnionType() { return type; }

  private RejectReason(byte _type, AbstractBuilder builder) {
    type = _type;
    this.builder = builder;
  }

  private AbstractBuilder builder;
  public int build(FlatBufferBuilder builder) { return this.builder.build(builder); }

  public static RejectReason asRejectReason(UnknownRejectReason.Builder builder) { return new RejectReason(UnknownRejectReason, builder); }


  public abstract static class Visitor {
    public void visitUnknownMessage(Table msg) {}

    public void visitUnknownRejectReason(UnknownRejectReason msg) {}
  }
}
