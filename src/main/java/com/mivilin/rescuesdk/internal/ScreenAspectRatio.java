/*
 * Reports the aspect ratio of the default display as the longer side divided by the shorter one,
 * so the result is at least 1 in either orientation.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.google.inject.Inject;

public class ScreenAspectRatio implements VolumeSource {
    private final WindowManager windowManager;

    @Inject
    public ScreenAspectRatio(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    @TargetApi(13)
    public float getVolume() {
        Display display = this.windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The cast makes this float division; 1080 by 1920 gives 1920/1080 ≈ 1.78. A zero side
        // gives Infinity, or NaN when both are zero, not an exception.
        return (float) Math.max(size.x, size.y) / Math.min(size.x, size.y);
    }
}
