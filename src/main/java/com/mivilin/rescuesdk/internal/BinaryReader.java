/*
 * Reads one framed message from a shared byte array. The frame starts at a given offset with an
 * eight-byte little-endian header: a type int, then a total length that includes the header. After
 * the header come ints, floats and UTF-8 strings, read one after another. A cursor moves through
 * the payload, and each read is checked against the payload's end.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.charset.Charset;

public class BinaryReader {

    /**
     * The whole buffer, which may hold several frames; this reader only touches its own frame.
     */
    private final byte[] data;
    private final int type;
    private final int payloadLength;
    private final int payloadOffset;
    /**
     * Byte offset within the payload, not within the array; each successful read advances it.
     */
    private int position;

    /**
     * Reader for Binary messages.
     *
     * @param data all data
     * @param offs start offset
     */
    public BinaryReader(byte[] data, int offs) {
        this.data = data;
        this.type = LittleEndian.readInt(data, offs);
        // The stored length counts the eight-byte header, so the header is subtracted; e.g. a
        // stored 20 leaves a 12-byte payload.
        this.payloadLength = LittleEndian.readInt(data, offs + 4) - 2 * 4;
        this.payloadOffset = offs + 2 * 4;
    }

    /**
     * Checks against the payload length rather than the array length, so reads cannot run into the
     * next frame.
     */
    private void ensureAvailable(int size) {
        if (position + size > payloadLength)
            throw new IndexOutOfBoundsException();
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public int readInt() {
        ensureAvailable(4);
        int result = LittleEndian.readInt(data, payloadOffset + position);
        position += 4;
        return result;
    }

    public String readString(int len) {
        ensureAvailable(len);
        String result = new String(data, payloadOffset + position, len, Charset.forName("UTF-8"));
        position += len;
        return result;
    }

    /**
     * Frame size including the header, relative to the start offset; e.g. a 12-byte payload gives
     * 20, so a caller can add it to the offset to reach the next frame.
     */
    public int getEndOffset() {
        return payloadLength + 2 * 4;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    public int getType() {
        return type;
    }
}
