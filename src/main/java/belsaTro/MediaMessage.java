/*
 * Serializes and reads a FlatBuffers table with one required string, content. The string is
 * written with createString, its offset is stored in slot 0, and endMediaMessage checks that the
 * slot is set. Readers decode it with content() or take the raw bytes with contentAsByteBuffer().
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MediaMessage extends Table {
  public static int createMediaMessage(FlatBufferBuilder builder, int contentOffset) {
    builder.startTable(1);
    addContent(builder, contentOffset);
    return endMediaMessage(builder);
  }

  public static int endMediaMessage(FlatBufferBuilder builder) {
    int o = builder.endTable();
    builder.required(o, 4);  // content
    return o;
  }

  public static MediaMessage getRootAsMediaMessage(ByteBuffer _bb) { return getRootAsMediaMessage(_bb, new MediaMessage()); }
  public static MediaMessage getRootAsMediaMessage(ByteBuffer _bb, MediaMessage obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public MediaMessage __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  /**
   * __string decodes the UTF-8 bytes into a new String on each call; an absent slot gives null.
   */
  public String content() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns the string's bytes, with element size 1, as a ByteBuffer view over the same buffer, or
   * null when the field is absent, so no String is created.
   */
  public ByteBuffer contentAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }

  public static void addContent(FlatBufferBuilder builder, int contentOffset) { builder.addOffset(0, contentOffset, 0); }
  public static void startMediaMessage(FlatBufferBuilder builder) { builder.startTable(1); }
  public static class Builder extends AbstractBuilder  {

    private String content;

    public Builder content(String content) { this.content = content; return this; }

    /**
     * The string is written before fbb.startTable(1) because addContent needs its offset. A null content
     * leaves slot 0 unadded.
     */
    public int build(FlatBufferBuilder fbb) { 
      int contentOffset = this.content == null ? 0 : fbb.createString(this.content);

      fbb.startTable(1);
      if (this.content != null) addContent(fbb, contentOffset);
      return endMediaMessage(fbb); 
    }
  }
}
