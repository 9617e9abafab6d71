/*
 * Forwards GL renderer callbacks to a FrameRenderer while recording the latest call of each kind,
 * so attach can replay them onto another renderer and bring it to the same surface and transform
 * state. Actions live in a LinkedHashMap keyed by action class. A later call of the same kind
 * replaces the earlier one but keeps its original slot in replay order. release and setTransform
 * share the FrameAction key, so only whichever came last is replayed. onDrawFrame is forwarded but
 * never recorded.
 */
package com.mivilin.rescuesdk.internal;

import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlEventRecorder implements AttachableSink {
    /**
     * Example: onSurfaceCreated, onSurfaceChanged, setTransform, then release leaves created,
     * changed and reset, in that order. attach then calls onSurfaceCreated, onSurfaceChanged and
     * release on the new renderer.
     */
    private HashMap<Class, RendererAction> actions = new LinkedHashMap<Class, RendererAction>();
    private final FrameRenderer renderer;

    public GlEventRecorder(FrameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void release() {
        actions.put(FrameAction.class, new ResetAction());
        renderer.release();
    }

    @Override
    public void setTransform(float[] matrix) {
        actions.put(FrameAction.class, new ClearColorAction(matrix));
        renderer.setTransform(matrix);
    }

    /**
     * Replays recorded actions onto newRenderer only; later calls still go to the renderer given
     * to the constructor.
     */
    @Override
    public void attach(FrameRenderer newRenderer) {
        for(RendererAction action : actions.values()) {
            action.apply(newRenderer);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int i, int i2) {
        actions.put(SurfaceChangedAction.class, new SurfaceChangedAction(gl10,i,i2));
        renderer.onSurfaceChanged(gl10, i, i2);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        actions.put(SurfaceCreatedAction.class, new SurfaceCreatedAction(gl10, eglConfig));
        renderer.onSurfaceCreated(gl10, eglConfig);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        renderer.onDrawFrame(gl10);
    }

    interface RendererAction {
        void apply(FrameRenderer newRenderer);
    }

    /**
     * Shared map key for reset and transform actions, so each displaces the other.
     */
    interface FrameAction extends RendererAction {

    }

    class SurfaceChangedAction implements RendererAction {
        private final GL10 gl;
        private final int width;
        private final int height;

        public SurfaceChangedAction(GL10 gl10, int i, int i2) {
            this.gl = gl10;
            this.width = i;
            this.height = i2;
        }

        @Override
        public void apply(FrameRenderer newRenderer) {
            newRenderer.onSurfaceChanged(gl,width,height);
        }
    }

    class SurfaceCreatedAction implements RendererAction {
        private final GL10 gl;
        private final EGLConfig config;

        public SurfaceCreatedAction(GL10 gl, EGLConfig config) {
            this.gl = gl;
            this.config = config;
        }

        @Override
        public void apply(FrameRenderer newRenderer) {
            newRenderer.onSurfaceCreated(gl, config);
        }
    }

    class ResetAction implements FrameAction {

        private ResetAction() {}

        @Override
        public void apply(FrameRenderer newRenderer) {
            newRenderer.release();
        }
    }

    class ClearColorAction implements FrameAction {

        /**
         * Holds the array passed to setTransform by reference, so later changes to that array show
         * up on replay.
         */
        private float[] color;

        public ClearColorAction(float[] matrix) {
            this.color = matrix;
        }

        @Override
        public void apply(FrameRenderer newRenderer) {
            newRenderer.setTransform(color);
        }
    }

}
