/*
 * Encodes one drawn shape, with brush and fill styling, as a FlatBuffers table whose shape is a
 * union made of a one-byte type tag in field 0 and a shape table offset in field 1. Reading goes
 * through getRootAsDrawing or through an enclosing table. acceptShapeVisitor then switches on the
 * tag, binds a new Ellipse, Rect or Line to the union offset and passes it to the matching visitor
 * method. Writing builds the shape table first through the Union held by the Builder, then opens
 * the five-slot table and records both the offset and the union's tag.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Drawing extends Table {
  public static Drawing getRootAsDrawing(ByteBuffer _bb) { return getRootAsDrawing(_bb, new Drawing()); }
  public static Drawing getRootAsDrawing(ByteBuffer _bb, Drawing obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Drawing __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public byte shapeType() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : (byte) 0; }
  /**
   * The caller supplies the table instance to bind, and the tag returned by shapeType decides
   * which concrete type that instance must be.
   */
  public Table shape(Table obj) { int o = __offset(6); return o != 0 ? __union(obj, o + bb_pos) : null; }
  public int brushColor() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  /**
   * An absent brushWidth reads as 3.0f, matching the default that addBrushWidth leaves out.
   */
  public float brushWidth() { int o = __offset(10); return o != 0 ? bb.getFloat(o + bb_pos) : 3.0f; }
  public int fillColor() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static int createDrawing(FlatBufferBuilder builder,
      byte shapeType,
      int shapeOffset,
      int brushColor,
      float brushWidth,
      int fillColor) {
    // Fields are added widest first: the four-byte values and the offset go before the one-byte
    // tag, which keeps padding small.
    builder.startTable(5);
    Drawing.addFillColor(builder, fillColor);
    Drawing.addBrushWidth(builder, brushWidth);
    Drawing.addBrushColor(builder, brushColor);
    Drawing.addShape(builder, shapeOffset);
    Drawing.addShapeType(builder, shapeType);
    return Drawing.endDrawing(builder);
  }

  public static void startDrawing(FlatBufferBuilder builder) { builder.startTable(5); }
  public static void addShapeType(FlatBufferBuilder builder, byte shapeType) { builder.addByte(0, shapeType, 0); }
  public static void addShape(FlatBufferBuilder builder, int shapeOffset) { builder.addOffset(1, shapeOffset, 0); }
  public static void addBrushColor(FlatBufferBuilder builder, int brushColor) { builder.addInt(2, brushColor, 0); }
  public static void addBrushWidth(FlatBufferBuilder builder, float brushWidth) { builder.addFloat(3, brushWidth, 3.0); }
  public static void addFillColor(FlatBufferBuilder builder, int fillColor) { builder.addInt(4, fillColor, 0); }
  public static int endDrawing(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // Only slot 6, the shape offset, is required. A tag left at 0 is simply not written and is not
    // checked here.
    builder.required(o, 6);  // shape
    return o;
  }

  public static class Builder extends AbstractBuilder {
    private Union shape;
    private int brushColor;
    private float brushWidth;
    private int fillColor;

    public Builder() {}

    /** Set shape type and shape as a Union object. */
    public Builder shape(Union shape) {
      this.shape = shape;
      return this;
    }

    /** Set brushColor  */
    public Builder brushColor(int brushColor) {
      this.brushColor = brushColor;
      return this;
    }

    /** Set brushWidth  */
    public Builder brushWidth(float brushWidth) {
      this.brushWidth = brushWidth;
      return this;
    }

    /** Set fillColor  */
    public Builder fillColor(int fillColor) {
      this.fillColor = fillColor;
      return this;
    }

    /** Build the "Drawing" object and add it to fbb. {@code fbb} can then be used to serialize it into a FB message. */
    public int build(FlatBufferBuilder fbb) {
      // The union's table is built before startTable, because FlatBuffers cannot build one table
      // while another is open. The -1 is used only when shape is null, and in that case the field
      // is skipped and endDrawing's required check rejects the table.
      int shapeOffset = shape == null ? -1 : shape.build(fbb);
      fbb.startTable(5);
      Drawing.addFillColor(fbb, fillColor);
      Drawing.addBrushWidth(fbb, brushWidth);
      Drawing.addBrushColor(fbb, brushColor);
      if (shape != null) {
        Drawing.addShape(fbb, shapeOffset);
      }
      // With no shape the tag falls back to 0, which addByte treats as the default and leaves out.
      Drawing.addShapeType(fbb, shape != null ? shape.getUnionType() : (byte) 0);
      return Drawing.endDrawing(fbb);
    }
  }

  public void acceptShapeVisitor(Shape.Visitor visitor) {
    // Tag 0 means no shape and calls visitUnknownMessage with null. A tag outside 0 to 3 matches
    // no case, so no visitor method is called.
    switch (shapeType()) {
      case 0:
        visitor.visitUnknownMessage(null);
        break;
      case 1:
        final belsaTro.Ellipse belsaTro_ellipse = new belsaTro.Ellipse();
        this.shape(belsaTro_ellipse);
        visitor.visitEllipse(belsaTro_ellipse);
        break;
      case 2:
        final belsaTro.Rect belsaTro_rect = new belsaTro.Rect();
        this.shape(belsaTro_rect);
        visitor.visitRect(belsaTro_rect);
        break;
      case 3:
        final belsaTro.Line belsaTro_line = new belsaTro.Line();
        this.shape(belsaTro_line);
        visitor.visitLine(belsaTro_line);
        break;
    }
  }
}
