/*
 * Declares a conversion from a source string to a byte array.
 */
package com.mivilin.rescuesdk.internal;

public interface ResourceDecoder {
    byte[] decode(String source);
}
