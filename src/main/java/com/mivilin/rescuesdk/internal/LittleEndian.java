/*
 * Static helpers that write and read 2-, 4- and 8-byte integers in little-endian order, with the
 * lowest byte at the lowest index. Indexes get no check beyond the array's own bounds check.
 */
package com.mivilin.rescuesdk.internal;

public class LittleEndian {
    /**
     * Writes the values back to back from offset, 4 bytes each. Offset 2 with values 1 and
     * 0x0A0B0C0D fills bytes 2..5 with 01 00 00 00 and bytes 6..9 with 0D 0C 0B 0A. Note that
     * writeInt takes the value before the index.
     */
    public static void writeInts(byte[] dst, int offset, int... values) {
        for (int i = 0; i < values.length; ++i) {
            writeInt(dst, values[i], offset + i * 4);
        }
    }

    public static void writeLong(byte[] bytes, long value, int index) {
        // Each byte is masked, then shifted without sign. For the top byte the mask is a negative
        // long, yet >>> 56 still leaves 0..255. Example: 0x0102030405060708L becomes 08 07 06 05
        // 04 03 02 01.
        bytes[index + 0] = (byte) (value & 0xff);
        bytes[index + 1] = (byte) ((value & 0xff00) >>> 8);
        bytes[index + 2] = (byte) ((value & 0xff0000) >>> 16);
        bytes[index + 3] = (byte) ((value & 0xff000000) >>> 24);
        bytes[index + 4] = (byte) ((value & 0xff00000000L) >>> 32);
        bytes[index + 5] = (byte) ((value & 0xff0000000000L) >>> 40);
        bytes[index + 6] = (byte) ((value & 0xff000000000000L) >>> 48);
        bytes[index + 7] = (byte) ((value & 0xff00000000000000L) >>> 56);
    }

    public static void writeShort(byte[] bytes, short value, int index) {
        // The short is widened with sign extension, but the masks keep only its two bytes: -2
        // becomes FE FF.
        bytes[index + 0] = (byte) (value & 0xff);
        bytes[index + 1] = (byte) ((value & 0xff00) >>> 8);
    }

    public static void writeInt(byte[] bytes, int value, int index) {
        bytes[index + 0] = (byte) (value & 0xff);
        bytes[index + 1] = (byte) ((value & 0xff00) >>> 8);
        bytes[index + 2] = (byte) ((value & 0xff0000) >>> 16);
        bytes[index + 3] = (byte) ((value & 0xff000000) >>> 24);
    }

    public static byte[] intToBytes(int value) {
        return new byte[] {
                (byte) (value & 0xff),
                (byte) ((value & 0xff00) >>> 8),
                (byte) ((value & 0xff0000) >>> 16),
                (byte) ((value & 0xff000000) >>> 24)
        };
    }

    public static short readShort(byte[] bytes, int index) {
        int b1 = bytes[index + 0] & 0xff;
        int b2 = bytes[index + 1] & 0xff;
        // The bytes are combined as an int and then narrowed, so FF FF reads back as -1, whereas
        // readUnsignedShort gives 65535.
        return (short) ((b2 << 8) | b1);
    }

    public static byte[] shortToBytes(short value) {
        return new byte[] {
                (byte) (value & 0xff),
                (byte) ((value & 0xff00) >>> 8),
        };
    }

    public static int readUnsignedShort(byte[] bytes, int index) {
        int b1 = bytes[index + 0] & 0xff;
        int b2 = bytes[index + 1] & 0xff;
        return ((b2 << 8) | b1) & 0xffff;
    }

    public static int readInt(byte[] datagramPacket, int index) {
        // Masking with 0xff stops sign extension of each byte: 78 56 34 12 reads as 0x12345678,
        // and a top byte of 0x80 or more gives a negative int.
        int b1 = datagramPacket[index + 0] & 0xff;
        int b2 = datagramPacket[index + 1] & 0xff;
        int b3 = datagramPacket[index + 2] & 0xff;
        int b4 = datagramPacket[index + 3] & 0xff;
        return (b4 << 24) | (b3 << 16) | (b2 << 8) | b1;
    }

    public static byte[] longToBytes(long value) {
        return new byte[] {
                (byte) (value & 0xff),
                (byte) ((value & 0xff00) >>> 8),
                (byte) ((value & 0xff0000) >>> 16),
                (byte) ((value & 0xff000000) >>> 24),
                (byte) ((value & 0xff00000000L) >>> 32),
                (byte) ((value & 0xff0000000000L) >>> 40),
                (byte) ((value & 0xff000000000000L) >>> 48),
                (byte) ((value & 0xff00000000000000L) >>> 56),
        };
    }

    public static long readLong(byte[] datagramPacket, int index) {
        // Each byte is widened to long before shifting; an int shifted by 56 would move by only
        // 24, since int shifts use the count mod 32.
        long b1 = (long) (datagramPacket[index + 0] & 0xff);
        long b2 = (long) (datagramPacket[index + 1] & 0xff);
        long b3 = (long) (datagramPacket[index + 2] & 0xff);
        long b4 = (long) (datagramPacket[index + 3] & 0xff);
        long b5 = (long) (datagramPacket[index + 4] & 0xff);
        long b6 = (long) (datagramPacket[index + 5] & 0xff);
        long b7 = (long) (datagramPacket[index + 6] & 0xff);
        long b8 = (long) (datagramPacket[index + 7] & 0xff);

        return (b8 << 56) | (b7 << 48) | (b6 << 40) | (b5 << 32) | (b4 << 24) | (b3 << 16) | (b2 << 8)
                | b1;
    }
}
