package com.mivilin.rescuesdk.internal;

/**
 * Callback that receives a new width and height.
 */
public interface SizeListener {
    void onSizeChanged(int width, int height);
}
