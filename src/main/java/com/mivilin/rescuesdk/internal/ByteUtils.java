/*
 * Static byte and string helpers that share no state. They are a left-to-right byte-pattern
 * replacer, a stack-trace formatter that returns an empty string when an UnknownHostException
 * appears anywhere in the cause chain, an uppercase hex encoder, and a converter from millisecond
 * Unix time to 100-nanosecond ticks counted from the epoch of the offset below.
 */
package com.mivilin.rescuesdk.internal;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteUtils {
    // Offset between 1601-01-01 and 1970-01-01 in 100-nanosecond units
    private static final long windowsEpochOffset = 116444736000000000L;

    public static byte[] replaceBytes(byte[] source, byte[] pattern, byte[] replacement) {
        int i;
        int j;
        // Capacity covers the worst case, where every pattern-length block of the source matches.
        // For example, source 10, pattern 2 and replacement 5 give 10 + 5*3 = 25 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(source.length + (source.length / Math.max(pattern.length, 1)) * Math.max(0, replacement.length - pattern.length));
        for(i = 0; i < source.length; ++i) {
            for(j = 0; j < pattern.length && i + j < source.length; ++j) {
                if(pattern[j] != source[i + j]) {
                    break;
                }
            }

            // A full match writes the replacement and skips the rest of the matched bytes, so
            // matches never overlap. A match cut off by the end of the source leaves those bytes
            // copied unchanged.
            if(j == pattern.length) {
                buffer.put(replacement);
                i += pattern.length - 1;
            } else {
                buffer.put(source[i]);
            }
        }

        buffer.flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }

    public static String stackTraceToString(Throwable exception) {
        if (exception == null) {
            return "";
        }
        Throwable causeException = exception;
        // Walks the whole cause chain, so an UnknownHostException nested at any depth suppresses
        // the entire trace.
        while (causeException != null) {
            if (causeException instanceof UnknownHostException) {
                return "";
            }
            causeException = causeException.getCause();
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        exception.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    public static String toHexString(byte[] byteArray) {
        if(byteArray == null) {
            return null;
        }
        String resultString = "";
        for(int i = 0; i < byteArray.length; ++i) {
            // Writes the high nibble, then the low nibble, so byte 0xAF becomes "AF". An empty
            // array gives "".
            resultString = resultString + "0123456789ABCDEF".charAt((byteArray[i] & 240) >>> 4);
            resultString = resultString + "0123456789ABCDEF".charAt(byteArray[i] & 15);
        }
        return resultString;
    }

    public static long toFileTime(long unixTimestamp) {
        if (unixTimestamp < 0) {
            return 0;
        }
        // Each input unit becomes 10000 ticks, so an input of 1000 maps to the offset plus
        // 10,000,000. Negative input returns 0 instead.
        return unixTimestamp * 10000 + windowsEpochOffset;
    }
}
