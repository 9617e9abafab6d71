package com.mivilin.rescuesdk.internal;

/**
 * Four quality levels from MONO to HIGH, with DEFAULT() returning LOW.
 */
@SuppressWarnings("WeakerAccess")
public enum VideoQuality {
    MONO,
    LOW,
    MED,
    HIGH;

    public static VideoQuality DEFAULT() {
        return VideoQuality.LOW;
    }
}
