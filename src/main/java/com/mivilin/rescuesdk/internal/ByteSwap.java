/*
 * Rotates an int's bytes so the lowest byte moves to the top.
 */
package com.mivilin.rescuesdk.internal;

public class ByteSwap {

    public static int rgbaToArgb(int n) {
        // Example: 0x11223344 becomes 0x44112233; the masks undo sign extension from the right
        // shifts.
        return (n >> 8) & 0xff | (n & 0xff) << 24 | ((n >> 24) & 0xff) << 16 | ((n >> 16) & 0xff) << 8;
    }

}
