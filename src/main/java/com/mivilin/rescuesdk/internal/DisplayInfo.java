/*
 * Packs the default display's width, height, colour depth and rotation into one CompassDirection
 * for callers of getOverlay. Subclasses supply width and height, while depth and rotation are read
 * from the WindowManager's default display on each call.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.PixelFormat;
import android.view.WindowManager;

public abstract class DisplayInfo implements OverlayProvider {

    protected final WindowManager windowManager;

    public DisplayInfo(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    /**
     * Maps the display's PixelFormat constant to bits per pixel, so RGB_565 gives 16; any format
     * not listed falls through to 32.
     */
    private int pixelFormatToBits() {
        switch (windowManager.getDefaultDisplay().getPixelFormat()) {
            case PixelFormat.RGB_888:
                return 24;
            case PixelFormat.RGB_565:
            case PixelFormat.RGBA_5551:
            case PixelFormat.RGBA_4444:
                return 16;
            case PixelFormat.RGB_332:
                return 8;
            default:
                return 32;
        }
    }

    private int getRotation() {
        return windowManager.getDefaultDisplay().getRotation();
    }

    @Override
    public CompassDirection getOverlay() {
        // A new object is built on each call, with width in start, height in end, depth in current
        // and rotation in step.
        CompassDirection direction = new CompassDirection();
        direction.setStart(getWidth2());
        direction.setEnd(getHeight2());
        direction.setCurrent(pixelFormatToBits());
        direction.setStep(getRotation());
        return direction;
    }

    protected abstract int getWidth2();

    protected abstract int getHeight2();
}
