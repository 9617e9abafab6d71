/*
 * Serializes and reads a FlatBuffers table of six float fields, none of them required. createMat
 * and Builder.build add slots from 5 down to 0 between startTable(6) and endMat, and readers fetch
 * each float by its vtable offset. Because 0.0f is the default for every slot, a zero value is
 * left out of the buffer and reads back as 0.0f.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Mat extends Table {
  public static int createMat(FlatBufferBuilder builder, float a11, float a12, float a21, float a22, float tx, float ty) {
    builder.startTable(6);
    addTy(builder, ty);
    addTx(builder, tx);
    addA22(builder, a22);
    addA21(builder, a21);
    addA12(builder, a12);
    addA11(builder, a11);
    return endMat(builder);
  }

  public static int endMat(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static Mat getRootAsMat(ByteBuffer _bb) { return getRootAsMat(_bb, new Mat()); }
  public static Mat getRootAsMat(ByteBuffer _bb, Mat obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Mat __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * Slot n sits at vtable offset 4 + 2n, so a11 is slot 0 at 4 and ty is slot 5 at 14. When
   * __offset returns 0 the field was absent, and 0.0f is returned.
   */
  public float a11() { int o = __offset(4); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float a12() { int o = __offset(6); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float a21() { int o = __offset(8); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float a22() { int o = __offset(10); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float tx() { int o = __offset(12); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }
  public float ty() { int o = __offset(14); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }

  public static void addA11(FlatBufferBuilder builder, float a11) { builder.addFloat(0, a11, 0.0f); }
  public static void addA12(FlatBufferBuilder builder, float a12) { builder.addFloat(1, a12, 0.0f); }
  public static void addA21(FlatBufferBuilder builder, float a21) { builder.addFloat(2, a21, 0.0f); }
  public static void addA22(FlatBufferBuilder builder, float a22) { builder.addFloat(3, a22, 0.0f); }
  public static void addTx(FlatBufferBuilder builder, float tx) { builder.addFloat(4, tx, 0.0f); }
  public static void addTy(FlatBufferBuilder builder, float ty) { builder.addFloat(5, ty, 0.0f); }
  public static void startMat(FlatBufferBuilder builder) { builder.startTable(6); }
  public static class Builder extends AbstractBuilder  {

    /**
     * Builder fields start at Java's 0.0f, which equals the table default, so any value that is
     * never set is not stored.
     */
    private float a11;
    private float a12;
    private float a21;
    private float a22;
    private float tx;
    private float ty;

    public Builder a11(float a11) { this.a11 = a11; return this; }
    public Builder a12(float a12) { this.a12 = a12; return this; }
    public Builder a21(float a21) { this.a21 = a21; return this; }
    public Builder a22(float a22) { this.a22 = a22; return this; }
    public Builder tx(float tx) { this.tx = tx; return this; }
    public Builder ty(float ty) { this.ty = ty; return this; }

    /**
     * No nested objects are needed, so the table is opened directly; the result is the table's
     * offset within fbb and means nothing in another builder.
     */
    public int build(FlatBufferBuilder fbb) { 

      fbb.startTable(6);
      addTy(fbb, this.ty);
      addTx(fbb, this.tx);
      addA22(fbb, this.a22);
      addA21(fbb, this.a21);
      addA12(fbb, this.a12);
      addA11(fbb, this.a11);
      return endMat(fbb); 
    }
  }
}
