/*
 * Describes a slice of a byte array that belongs to a channel, and splits payloads into slices of
 * at most MAX_CHUNK_SIZE bytes. The slices share the caller's array instead of copying it, so
 * later changes to the array show through every slice. Equality and hashing cover the whole
 * backing array plus offset, length and channel id.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoPacket
{

    /**
     * Upper bound on the length of each slice produced by split.
     */
    public static final int MAX_CHUNK_SIZE = 5840;

    private final int channelId;

    private final byte[] data;

    private final int offset;

    private final int length;


    protected VideoPacket(int channelId, byte[] data, int offset, int length) {
        this.channelId = channelId;
        this.data = data;
        this.offset = offset;
        this.length = length;

    }


    /**
     * Example: 12000 bytes give slices of 5840, 5840 and 320 at offsets 0, 5840 and 11680. An
     * empty array gives an empty list.
     */
    public static List<VideoPacket> split(int channelId, byte array[]) {
        ArrayList<VideoPacket> parts = new ArrayList<VideoPacket>();

        int offset = 0;

        while (offset < array.length) {
            int chunkSize = array.length - offset;
            if (chunkSize > MAX_CHUNK_SIZE) {
                chunkSize = MAX_CHUNK_SIZE;
            }
            parts.add(new VideoPacket(channelId, array, offset, chunkSize));

            offset += chunkSize;
        }

        return parts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        VideoPacket that = (VideoPacket) o;

        if (getLength() != that.getLength()) {
            return false;
        }

        if (getChannelId() != that.getChannelId()) {
            return false;
        }

        // Compares the entire backing arrays, not only the bytes inside each slice.
        if (!Arrays.equals(getData(), that.getData())) {
            return false;
        }

        if (getOffset() != that.getOffset()) { return false; }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + getLength();
        result = prime * result + getChannelId();
        result = prime * result + Arrays.hashCode(getData());
        result = prime * result + getOffset();

        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VPacket[ bytes=");
        sb.append(getLength());
        sb.append(", channelId=");
        sb.append(getChannelId());
        sb.append(", offset=");
        sb.append(getOffset());
        sb.append(", data=");
        // Prints at most 20 bytes, bounded also by length, reading from index 0 of the backing
        // array rather than from offset.
        for (int i = 0; i < getLength() && i < 20; i++) {
            sb.append(getData()[i]);
            sb.append(" ");
        }
        sb.append("]");

        return sb.toString();
    }


    public int getChannelId()
    {
        return channelId;
    }

    public int getLength() {
        return length;
    }

    /**
     * Returns the shared backing array itself; offset and length select this packet's part of it.
     */
    public byte[] getData() {
        return data;
    }

    public int getOffset() {
        return offset;
    }
}
