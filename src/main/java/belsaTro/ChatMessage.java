/*
 * FlatBuffers table holding one required string field, the message content. Reading returns it as
 * a String, or as a ByteBuffer over its bytes, and null when it is absent. Writing creates the
 * string first, then opens the table, adds its offset and closes it; closing checks that the field
 * was set.
 */
package belsaTro;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ChatMessage extends Table {
  public static ChatMessage getRootAsChatMessage(ByteBuffer _bb) { return getRootAsChatMessage(_bb, new ChatMessage()); }
  public static ChatMessage getRootAsChatMessage(ByteBuffer _bb, ChatMessage obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public ChatMessage __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }

  public String content() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Slot 4 with element size 1 gives the string's raw UTF-8 bytes without building a String.
   */
  public ByteBuffer contentAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }

  public static int createChatMessage(FlatBufferBuilder builder,
      int contentOffset) {
    builder.startTable(1);
    ChatMessage.addContent(builder, contentOffset);
    return ChatMessage.endChatMessage(builder);
  }

  public static void startChatMessage(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addContent(FlatBufferBuilder builder, int contentOffset) { builder.addOffset(0, contentOffset, 0); }
  public static int endChatMessage(FlatBufferBuilder builder) {
    int o = builder.endTable();
    // required throws if slot 4 was never written, so a table without content cannot be finished.
    builder.required(o, 4);  // content
    return o;
  }

  public static class Builder extends AbstractBuilder
  {
    private String content;

    public Builder content(final String content)
    {
      this.content = content;
      return this;
    }

    @Override
    public int build(final FlatBufferBuilder builder)
    {
      // The string must exist before startChatMessage, since FlatBuffers forbids creating objects
      // while a table is open.
      final int contentOffset = content == null ? 0 : builder.createString(content);
      ChatMessage.startChatMessage(builder);

      // With null content nothing is added, and endChatMessage then fails on the required check.
      if(content != null)
      {
        ChatMessage.addContent(builder, contentOffset);
      }

      return ChatMessage.endChatMessage(builder);
    }
  }
}
