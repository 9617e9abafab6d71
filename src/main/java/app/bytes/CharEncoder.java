/*
 * Encodes a slice of a char array into a new byte array in a given charset, after checking that
 * the slice lies inside the array.
 */
package app.bytes;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

final class CharEncoder {
    static byte[] encode(char[] value, Charset charset, int offset, int length) {
        if (offset < 0 || offset > value.length) {
            throw new IllegalArgumentException("offset must be gt 0 and smaller than array length");
        } else if (length < 0 || length > value.length) {
            throw new IllegalArgumentException("length must be at least 1 and less than array length");
        } else if (offset + length > value.length) {
            throw new IllegalArgumentException("length + offset must be smaller than array length");
        }

        // An empty slice returns a new empty array without invoking the charset.
        if (length == 0) {
            return new byte[0];
        }

        final CharBuffer charBuffer = CharBuffer.wrap(value);
        // A subsequence view is made only when the slice is not the whole array; e.g. offset 2,
        // length 3 encodes chars 2 to 4.
        final CharBuffer bufferToEncode = offset != 0 || length != charBuffer.remaining() ? charBuffer.subSequence(offset, offset + length) : charBuffer;
        final ByteBuffer byteBuffer = charset.encode(bufferToEncode);

        // Charset.encode may return a buffer whose backing array is larger than the bytes written,
        // so when limit falls short of capacity only the remaining bytes are copied; otherwise the
        // backing array already holds exactly the result.
        if(byteBuffer.capacity() != byteBuffer.limit()){
            final byte[] result = new byte[byteBuffer.remaining()];
            byteBuffer.get(result);
            return result;
        } else {
            return byteBuffer.array();
        }
    }
}
