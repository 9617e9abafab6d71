/*
 * Clock that returns milliseconds since boot, not counting deep sleep, through
 * SystemClock.uptimeMillis.
 */
package com.mivilin.rescuesdk.internal;

import android.os.SystemClock;

public class UptimeClock implements LongProvider {
    @Override
    public long getValue() {
        return SystemClock.uptimeMillis();
    }

}
