/*
 * Supplies display width and height by reading the default Display of the WindowManager passed to
 * the superclass, using the deprecated getWidth and getHeight calls.
 */
package com.mivilin.rescuesdk.internal;

import android.view.WindowManager;

public class DisplayWindowSize extends DisplayInfo {

    @SuppressWarnings("deprecation")
    @Override
    protected int getWidth2() {
        return windowManager.getDefaultDisplay().getWidth();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected int getHeight2() {
        return windowManager.getDefaultDisplay().getHeight();
    }

    public DisplayWindowSize(WindowManager windowManager) {
        super(windowManager);
    }
}
