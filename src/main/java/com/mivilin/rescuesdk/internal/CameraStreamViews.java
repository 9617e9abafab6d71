/*
 * Finds the whiteboard canvas and GL surface inside a camera stream view, keeps both weakly, and
 * puts a ResolutionReporter in front of the YUV renderer's RenderControl. When the reporter sees a
 * new frame size, dispatchSizeChanged passes that size to the scale state of each view still
 * alive, so the canvas and the GL surface stay matched to the stream. getRenderTarget hands out
 * the reporter, not the bare renderer control, and the whiteboard serves as both shape visitor and
 * overlay canvas.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.ext.CameraStreamView;
import com.mivilin.rescuesdk.internal.streaming.renderer.CustomGLSurfaceView;
import com.mivilin.rescuesdk.internal.streaming.whiteboard.AdvancedWhiteBoardAndDrawingCanvasView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import com.annimon.stream.Stream;

public class CameraStreamViews implements StreamViewBinding {
    /**
     * Weak references let the views be collected along with their layout, so every getter below
     * can return null.
     */
    private final WeakReference<AdvancedWhiteBoardAndDrawingCanvasView> whiteboardView;
    private final WeakReference<CustomGLSurfaceView> glView;

    private RenderControl controller;

    @Inject
    public CameraStreamViews(@Assisted final CameraStreamView cameraStreamView) {
        AdvancedWhiteBoardAndDrawingCanvasView view = cameraStreamView.findViewById(res.Ids.whiteBoardCanvas);
        this.whiteboardView = new WeakReference<AdvancedWhiteBoardAndDrawingCanvasView>(view);

        CustomGLSurfaceView gl = cameraStreamView.findViewById(res.Ids.glSurfaceView);
        this.glView = new WeakReference<CustomGLSurfaceView>(gl);

        // The reporter wraps the renderer's RenderControl and is what getRenderTarget exposes.
        ResolutionReporter resolutionReporter = new ResolutionReporter();
        YuvGlRenderer yuvGlRenderer = new YuvGlRenderer(gl);
        final RenderControl renderControl = yuvGlRenderer.getRenderControl();
        resolutionReporter.setDelegate(renderControl);

        // Frame sizes reported through the renderer chain reach both views only through this
        // listener.
        resolutionReporter.setListener((width, height) -> dispatchSizeChanged(width, height));

        this.controller = resolutionReporter;
    }

    private void dispatchSizeChanged(final int width, final int height) {
        // Views already collected are dropped by withoutNulls; each remaining view's state
        // receives the same width and height, and if both are gone nothing happens.
        Stream
                .of(Arrays.asList(whiteboardView, glView))
                .map(Reference::get)
                .withoutNulls()
                .map(StateProvider::getState)
                .forEach(scaleController -> resizeRenderer(width, height, scaleController));
    }

    public void resetRenderer() {
        CustomGLSurfaceView gl = glView.get();
        if (gl != null) {
            // Replacing the renderer with a ClearRenderer is skipped once the GL view has been
            // collected.
            gl.setRenderer(new ClearRenderer());
        }
    }

    private static void resizeRenderer(final int width, final int height, final ScaleController scaleController) {
        scaleController.setContentSize(width, height);
    }

    @Override
    public ShapeVisitor getShapeVisitor() {
        return this.whiteboardView.get();
    }

    @Override
    public RenderControl getRenderTarget() {
        return this.controller;
    }

    @Override
    public OverlayCanvas getOverlayCanvas() {
        return this.getWhiteboardView();
    }

    public AdvancedWhiteBoardAndDrawingCanvasView getWhiteboardView() {
        return this.whiteboardView.get();
    }
}
