package belsaTro;

import com.google.flatbuffers.a_2;
import com.google.flatbuffers.b_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Table with one string slot at vtable offset 4. content() returns null when that slot is absent.
 */
public final class MediaMessage extends b_2 {
  public static int createMediaMessage(a_2 builder, int contentOffset) {
    builder.F(1);
    addContent(builder, contentOffset);
    return endMediaMessage(builder);
  }

  public static int endMediaMessage(a_2 builder) {
    int o = builder.m();
    builder.B(o, 4);  // content
    return o;
  }

  public static MediaMessage getRootAsMediaMessage(ByteBuffer _bb) { return getRootAsMediaMessage(_bb, new MediaMessage()); }
  public static MediaMessage getRootAsMediaMessage(ByteBuffer _bb, MediaMessage obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public MediaMessage __init(int _i, ByteBuffer _bb) {  bb_pos = _i; bb = _bb; return this; }

  public String content() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Gives the same bytes as content() without decoding them to a String; the element size is 1.
   */
  public ByteBuffer contentAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }

  public static void addContent(a_2 builder, int contentOffset) { builder.j(0, contentOffset, 0); }
  public static void startMediaMessage(a_2 builder) { builder.F(1); }
  public static class Builder extends AbstractBuilder  {

    private String content;

    public Builder content(String content) { this.content = content; return this; }

    /**
     * The string is written before fbb.F(1) because addContent needs its offset. A null content
     * leaves slot 0 unadded.
     */
    public int build(a_2 fbb) { 
      int contentOffset = fbb.l(this.content);

      fbb.F(1);
      if (this.content != null) addContent(fbb, contentOffset);
      return endMediaMessage(fbb); 
    }
  }
}
