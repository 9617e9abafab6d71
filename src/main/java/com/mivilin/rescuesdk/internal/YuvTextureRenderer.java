/*
 * Keeps an I420 frame description sized by the last setSize call and hands it to a delegate when
 * one is set. Listener updates are copied into that description, but only once a size exists.
 */
package com.mivilin.rescuesdk.internal;

public class YuvTextureRenderer extends DelegatingSettings {

    private VideoFrameListeners.I420Frame frameConfig;

    @Override
    public void setListener(VideoFrameListeners.I420Frame l) {
        super.setListener(l);
        // Before any setSize there is no description, so the listener only reaches super.
        if (frameConfig != null) {
            frameConfig.copyFrom(l);
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // Chroma strides are half the luma width: width 640 gives 640, 320, 320, and width 641
        // rounds down to 641, 320, 320.
        int[] stride = new int[3];
        stride[0] = width;
        stride[1] = width / 2;
        stride[2] = width / 2;
        frameConfig = new VideoFrameListeners.I420Frame(width, height, stride, null);
    }

    @Override
    public void setDelegate(RenderControl delegate) {
        super.setDelegate(delegate);
        // The size and frame go to a new delegate only if setSize ran earlier; a null delegate is
        // just stored.
        if (frameConfig != null && delegate != null) {
            delegate.setSize(frameConfig.width, frameConfig.height);
            delegate.setListener(frameConfig);
        }
    }
}
