/*
 * GLSurfaceView renderer that also accepts a transform matrix and can release its resources.
 */
package com.mivilin.rescuesdk.internal;

import android.opengl.GLSurfaceView;

public interface FrameRenderer extends GLSurfaceView.Renderer {
    void setTransform(float[] matrix);

    void release();
}
