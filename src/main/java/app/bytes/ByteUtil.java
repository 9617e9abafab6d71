/*
 * Helpers for Bytes values: a hash that mixes array contents with byte order, and a short text
 * summary for display.
 */
package app.bytes;

import java.nio.ByteOrder;
import java.util.Arrays;

final class ByteUtil {
    static int hash(byte[] byteArray, ByteOrder order) {
        // A null order adds 0, so it counts only the array contents.
        return Arrays.hashCode(byteArray) * 31 + (order != null ? order.hashCode() : 0);
    }

    static String describe(Bytes bytes) {
        // Over 8 bytes only the first and last 4 appear in hex, e.g. 10 bytes prints "10 bytes
        // (0x<4>...<4>)".
        String head = bytes.isEmpty()
                ? ""
                : bytes.length() > 8
                ? "(0x" + bytes.copy(0, 4).encodeHex() + "..." + bytes.copy(bytes.length() - 4, 4).encodeHex() + ")"
                : "(0x" + bytes.encodeHex() + ")";
        return bytes.length() + " " + (bytes.length() == 1 ? "byte" : "bytes") + " " + head;
    }

}
