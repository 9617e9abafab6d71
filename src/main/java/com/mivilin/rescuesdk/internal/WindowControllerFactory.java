package com.mivilin.rescuesdk.internal;

import android.os.Build;
import android.view.WindowManager;

/**
 * Picks how the display size is read: getRealSize from API 17, the hidden raw size getters from
 * API 14, and the plain display size before that.
 */
public class WindowControllerFactory implements OverlayFactory {
    @Override
    public OverlayProvider createOverlay(WindowManager wm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return new WindowSizeProvider(wm);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new RawDisplaySizeProvider(wm);
        } else {
            return new DisplayWindowSize(wm);
        }
    }
}
