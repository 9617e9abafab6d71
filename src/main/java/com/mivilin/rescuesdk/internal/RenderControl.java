package com.mivilin.rescuesdk.internal;

/**
 * A target for local preview frames: it takes the frame size first, then each frame, and has a
 * scale that fades the picture in and out.
 */
public interface RenderControl {
    void setScale(float factor);

    float getScale();

    void setSize(int width, int height);

    void setListener(VideoFrameListeners.I420Frame frame);
}
