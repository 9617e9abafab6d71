/*
 * Pairs one of three shape builders with its type byte for storage as a FlatBuffers union. Visitor
 * supplies empty handlers for each shape and for unknown messages.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Shape extends Union {
  public static final byte NONE = 0;
  public static final byte Ellipse = 1;
  public static final byte Rect = 2;
  public static final byte Line = 3;

  public static final String[] names = { "NONE", "Ellipse", "Rect", "Line" };

  public static String name(int e) { return names[e]; }

  private byte type;
  public byte getUnionType() { return type; }

  private Shape(byte _type, AbstractBuilder builder) {
    type = _type;
    this.builder = builder;
  }

  private AbstractBuilder builder;
  public int build(FlatBufferBuilder builder) { return this.builder.build(builder); }

  public static Shape asShape(Ellipse.Builder builder) { return new Shape(Ellipse, builder); }
  /**
   * In new Shape(Rect, builder) the name Rect means the byte constant 2, because a variable wins
   * over a type in expression position, while Rect.Builder in the parameter names the class.
   */
  public static Shape asShape(Rect.Builder builder) { return new Shape(Rect, builder); }
  public static Shape asShape(Line.Builder builder) { return new Shape(Line, builder); }


  public abstract static class Visitor {
    public void visitUnknownMessage(Table msg) {}

    public void visitEllipse(Ellipse msg) {}
    public void visitRect(Rect msg) {}
    public void visitLine(Line msg) {}
  }
}
