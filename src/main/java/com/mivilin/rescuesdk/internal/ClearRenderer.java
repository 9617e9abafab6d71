package com.mivilin.rescuesdk.internal;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A no op stub for a renderer that only clears the surface.
 */

public class ClearRenderer implements FrameRenderer {
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
    }


    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // The viewport follows the surface size, so the clear covers the whole surface.
        gl10.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Clears color and depth every frame and draws nothing else.
        gl10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

    }

    @Override
    public void setTransform(float[] mtx) {}

    @Override
    public void release() {
    }

}
