package com.mivilin.rescuesdk.internal;

import android.graphics.RectF;

/**
 * This interface defines an interface to handle sections of the screen to be shown.
 */
public interface ScreenRegion 
{
    /**
     * Get region id.
     *
     * @return int region id
     */
    int id();

    /**
     * Retrieve bounding box of the region.
     *
     * @return the bounding box of the region.
     */
    RectF getBounds();

    /**
     * Attaches a view to the region.
     *
     * @param view the view to attach
     */
    void attachView(ShapeVisitor view);
}
