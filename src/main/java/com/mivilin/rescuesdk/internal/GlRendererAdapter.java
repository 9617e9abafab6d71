/*
 * Adapts a FrameRenderer to AttachableSink by forwarding release, the transform and the three GL
 * surface callbacks to the renderer given at construction.
 */
package com.mivilin.rescuesdk.internal;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRendererAdapter implements AttachableSink {

    private FrameRenderer renderer;

    public GlRendererAdapter(FrameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void release() {
        renderer.release();
    }

    @Override
    public void setTransform(float[] f) {
        renderer.setTransform(f);
    }

    @Override
    public void attach(FrameRenderer view) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        renderer.onDrawFrame(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderer.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer.onSurfaceCreated(gl, config);
    }
}
