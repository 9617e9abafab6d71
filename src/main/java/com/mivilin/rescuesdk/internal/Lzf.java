/*
 * Compresses and decompresses byte ranges in an LZF-style format of control bytes. compress keeps
 * a table of last-seen positions keyed by a hash of nearby bytes, emits a back reference when a
 * candidate repeats at least three bytes within 8192 bytes, and otherwise gathers literals into
 * runs of at most 32. Both methods return the number of bytes written, or 0 when the output range
 * is too small or the data cannot be decoded.
 */
package com.mivilin.rescuesdk.internal;

public class Lzf {

    public static int compress (final byte[] in, final int inPos, final int inLen, final byte[] out, final int outPos, final int outLen) {

        final int[] hashTab = new int[HSIZE];
        int hslot;
        int iidx = inPos;
        int oidx = outPos;
        final int inEnd = inLen + inPos;
        final int outEnd = outLen + outPos;
        int hval = (readShort(in, iidx));
        int litlen = 0;

        for (; ; ) {

            if (iidx < inEnd - 2) {

                final int lref;
                int off;

                // hval takes in the byte at iidx + 2, so its low 24 bits hold the three bytes that
                // start at iidx.
                hval = nextHash(hval, in, iidx);

                hslot = hash(hval);
                lref = hashTab[hslot];
                hashTab[hslot] = iidx;

                // Hashes can collide, so the three bytes are compared directly; the offset must
                // fit in 13 bits and at least five bytes must remain from iidx.
                if ((off = iidx - lref - 1) < MAX_OFFSET
                        && iidx + 4 < inEnd
                        && lref > inPos
                        && in[lref + 0] == in[iidx + 0]
                        && in[lref + 1] == in[iidx + 1]
                        && in[lref + 2] == in[iidx + 2]
                ) {

                    // The first three bytes already match, so len reaches at least 3; it stops at
                    // 264 or two bytes before the end of input.
                    int len = 2;
                    final int maxLen = inEnd - iidx - len;
                    final int end = maxLen > MAX_REF ? MAX_REF : maxLen;

                    do {
                        len++;
                    } while (len < end && in[lref + len] == in[iidx + len]);

                    if (oidx + litlen + 1 + 3 >= outEnd) return 0;

                    if (litlen != 0) {
                        out[oidx++] = (byte) (litlen - 1);
                        litlen = -litlen;
                        do out[oidx++] = in[iidx + litlen]; while ((++litlen) != 0);
                    }

                    len -= 2;
                    iidx++;

                    // Lengths are stored minus 2. Lengths 3 to 8 fit the top three bits; longer
                    // ones put 7 there plus an extra byte, so a length of 20 stores 7 and then 11.
                    // Any stored length of 1 or more keeps the control byte at 32 or above, clear
                    // of literal control bytes 0 to 31.
                    if (len < 7) {
                        out[oidx++] = (byte) ((off >> 8) + (len << 5));
                    } else {
                        out[oidx++] = (byte) ((off >> 8) + (7 << 5));
                        out[oidx++] = (byte) (len - 7);
                    }

                    out[oidx++] = (byte) off;

                    iidx += len;
                    // The last matched position is entered in the table and hval is rebuilt, so a
                    // match of length L moves iidx forward by L in total.
                    hval = (readShort(in, iidx));

                    hval = nextHash(hval, in, iidx);
                    hashTab[hash(hval)] = iidx;
                    iidx++;

                    continue;
                }
            } else if (iidx == inEnd)
                break;

            litlen++;
            iidx++;

            // A literal control byte holds the count minus 1, from 0 to 31, so a run is flushed as
            // soon as it reaches 32.
            if (litlen == MAX_LITERAL) {
                if (oidx + 1 + MAX_LITERAL >= outEnd) return 0;

                out[oidx++] = (MAX_LITERAL - 1);
                litlen = -litlen;
                do out[oidx++] = in[iidx + litlen]; while ((++litlen) != 0);
            }

        }

        if (litlen != 0) {
            if (oidx + litlen + 1 >= outEnd) return 0;

            out[oidx++] = (byte) (litlen - 1);
            litlen = -litlen;
            do out[oidx++] = in[iidx + litlen]; while ((++litlen) != 0);
        }

        // Empty input also returns 0, the same value as an overflow.
        return oidx - outPos;
    }

    public static int decompress (final byte[] in, final int in_pos, final int in_len, final byte[] out, final int out_pos, final int out_len) {
        int iidx = in_pos;
        int oidx = out_pos;
        final int inEnd = iidx + in_len;
        final int outEnd = oidx + out_len;

        do {
            int ctrl = in[iidx++] & 0xff;

            if (ctrl < MAX_LITERAL) { // literal run
                ctrl++;
                if (oidx + ctrl > outEnd) return 0;
                do out[oidx++] = in[iidx++]; while ((--ctrl) != 0);
            } else { // back reference

                // The top three bits give the length minus 2, and the low five bits plus the next
                // byte give the distance minus 1; for example, ctrl 0x62 copies 5 bytes from 2 *
                // 256 + next + 1 back.
                int len = ctrl >> 5;

                int ref = oidx - ((ctrl & 0x1f) << 8) - 1;

                if (len == 7) len += (in[iidx++]) & 0xff;

                ref -= (in[iidx++] & 0xff);

                // An output overrun or a reference that points before out_pos returns 0.
                if (oidx + len + 2 > outEnd) return 0;
                if (ref < out_pos) return 0;

                /* len is (number of bytes to copy - 2) */
                out[oidx++] = out[ref++];
                out[oidx++] = out[ref++];

                // Copying one byte at a time lets a reference overlap its own output, so a
                // distance of 1 repeats the last byte.
                do out[oidx++] = out[ref++]; while (--len != 0);
            }

        } while (oidx < outEnd && iidx < inEnd);

        return oidx - out_pos;
    }

    private Lzf() {
    }

    private static final int hash(int h) {
        return ((h * 3) + ((h << 5 ^ h) >>> 10)) & (HSIZE - 1);
    }

    private static final int nextHash(int hval, final byte[] in_data, final int offset) {
        return (hval << 8) | (in_data[offset + 2] & 0xff);
    }

    public static int compressBlock(final byte[] input, final int inputLength, final byte[] output, final int outputLength) {
        return compress(input, 0, inputLength, output, 0, outputLength);
    }

    private final static int readShort(byte[] buf, int ofs)
    {
        return ((buf[ofs]   & 0xFF) << 8)
                | (buf[ofs+1] & 0xFF);
    }

    private static final int HLOG = 14;
    private static final int HSIZE = (1 << HLOG);
    private static final int MAX_LITERAL = 1 << 5;
    private static final int MAX_OFFSET = 1 << 13;
    private static final int MAX_REF = ((1 << 8) + (1 << 3));

}
