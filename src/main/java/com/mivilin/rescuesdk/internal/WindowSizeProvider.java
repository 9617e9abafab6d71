/*
 * Display size source that reports the full physical display size through getRealSize, which
 * includes areas such as system bars. getRealSize exists from API 17, hence the target API.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class WindowSizeProvider extends DisplayInfo {

    @Override
    protected int getWidth2() {
        // Each call queries the display again, so after a rotation width and height swap.
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.x;
    }

    @Override
    protected int getHeight2() {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    public WindowSizeProvider(WindowManager manager) {
        super(manager);
    }
}
