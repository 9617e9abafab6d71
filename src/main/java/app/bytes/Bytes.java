package app.bytes;

import java.util.Arrays;

/**
 * A byte sequence, the type the package's helpers describe and check; it has only the members they use.
 */
public final class Bytes {
    private final byte[] byteArray;

    public Bytes(byte[] byteArray) {
        this.byteArray = byteArray;
    }

    public boolean isEmpty() {
        return byteArray.length == 0;
    }

    public int length() {
        return byteArray.length;
    }

    public Bytes copy(int offset, int length) {
        return new Bytes(Arrays.copyOfRange(byteArray, offset, offset + length));
    }

    public String encodeHex() {
        StringBuilder hex = new StringBuilder(byteArray.length * 2);
        for (byte b : byteArray) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
