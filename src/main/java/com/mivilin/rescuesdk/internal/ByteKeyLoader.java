/*
 * Decodes a standard Base64 string into raw bytes; the JDK decoder throws IllegalArgumentException
 * on malformed input.
 */
package com.mivilin.rescuesdk.internal;

public class ByteKeyLoader implements ResourceDecoder {
    @Override
    public byte[] decode(String mediaIdentifierKey) {
        java.util.Base64.Decoder decoder = java.util.Base64.getDecoder();
        return decoder.decode(mediaIdentifierKey);
    }
}
