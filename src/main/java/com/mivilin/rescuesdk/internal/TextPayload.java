/*
 * Text marker that serialises its string as UTF-8 inside a PacketWriter packet and is rebuilt from
 * a BinaryReader by TextPayloadReader. Equality and hash follow the string value, null included.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.charset.Charset;

public class TextPayload implements Marker, BytesProvider {

    private String value;

    @Override
    public byte[] getBytes() {
        byte[] bytes = value.getBytes(Charset.forName("UTF-8"));
        // The writer is sized from the encoded byte count, not the character count, so multi-byte
        // characters fit.
        PacketWriter writer = new PacketWriter(320, bytes.length);
        writer.putBytes(bytes);
        return writer.build();
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof TextPayload)) return false;
        TextPayload another = (TextPayload) o;

        return value != null ? value.equals(another.value) : another.value == null;
    }

    public TextPayload(String val) {
        this.value = val;
    }

    private TextPayload(BinaryReader reader) {
        // Reads exactly the reader's payload length as the string value.
        value = reader.readString(reader.getPayloadLength());
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }


    public static class TextPayloadReader implements ChannelFactory {

        public TextPayloadReader() {}

        @Override
        public Marker create(BinaryReader reader) {
            return readValue(reader);
        }

        public TextPayload readValue(BinaryReader reader) {
            return new TextPayload(reader);
        }
    }
}
