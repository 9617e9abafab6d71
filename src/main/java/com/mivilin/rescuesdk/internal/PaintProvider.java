package com.mivilin.rescuesdk.internal;

import android.graphics.Paint;
import android.util.DisplayMetrics;

/**
 * An interface for the object which can provide Paint object for the client method.
 */
public interface PaintProvider {

    /**
     * For setting the currently valid {@link DisplayMetrics} object.
     *
     * @param displayMetrics specified {@link DisplayMetrics} object
     */
    public void setDisplayMetrics(DisplayMetrics displayMetrics);

    /**
     * Creates and returns with an initialized {@link Paint} object.
     *
     * @param color the color which will be set for the if paint object
     * @param alpha the alpha color which will be set for the paint object
     * @return the paint object
     */
    public Paint createPaint(int color, float alpha);

    /**
     * Creates and returns with an initialized {@link Paint} object.
     *
     * @param color color the color which will be set for the paint object
     * @return the paint object
     */
    public Paint createPaint(int color);

}
