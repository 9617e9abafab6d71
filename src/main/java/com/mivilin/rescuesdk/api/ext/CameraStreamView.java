/*
 * A frame layout that inflates a fixed layout holding a whiteboard drawing canvas and a GL surface
 * view, and keeps a reference to each child. Each of the three constructors passes its arguments
 * to FrameLayout and then repeats the same inflate-and-lookup steps, so both fields are set once
 * construction ends. setScaleType then pushes a single scale type to both children through the
 * ScaleController that each one's StateProvider state exposes.
 */
package com.mivilin.rescuesdk.api.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mivilin.rescuesdk.internal.ScaleController;
import com.mivilin.rescuesdk.internal.StateProvider;
import com.mivilin.rescuesdk.internal.streaming.renderer.CustomGLSurfaceView;
import com.mivilin.rescuesdk.internal.streaming.whiteboard.AdvancedWhiteBoardAndDrawingCanvasView;

import java.util.Arrays;

import res.Ids;
import res.Layouts;

import com.annimon.stream.Stream;

/**
 * The view object to be used by {@link CameraStreamingExtension#startRendering(CameraStreamView)} for displaying the camera image.
 */
public class CameraStreamView extends FrameLayout {

    /**
     * Looked up by id right after inflation and kept for the life of the view; setScaleType
     * reaches it through its state.
     */
    private CustomGLSurfaceView glSurfaceView;

    private AdvancedWhiteBoardAndDrawingCanvasView whiteBoardCanvas;

    /**
     * {@linkplain CameraStreamView} related inner enum
     *
     * @see CameraStreamView
     */
    public enum ScaleType {
        CENTER_CROP,
        CENTER_INSIDE,
        FIT_XY;
    }

    /**
     * The layout is inflated into this view first, because the children can be found by id only
     * once they are attached to it.
     */
    public CameraStreamView(Context context) {
        super(context);
        View.inflate(getContext(), Layouts.cameraStreamView, this);
        whiteBoardCanvas = findViewById(Ids.whiteBoardCanvas);
        glSurfaceView = findViewById(Ids.glSurfaceView);
    }

    public CameraStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), Layouts.cameraStreamView, this);
        whiteBoardCanvas = findViewById(Ids.whiteBoardCanvas);
        glSurfaceView = findViewById(Ids.glSurfaceView);
    }

    public CameraStreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), Layouts.cameraStreamView, this);
        whiteBoardCanvas = findViewById(Ids.whiteBoardCanvas);
        glSurfaceView = findViewById(Ids.glSurfaceView);
    }

    /**
     * Applies the given {@link ScaleType} to the drawing canvas and to the video surface
     *
     * @param scaleType the wanted scaling type
     * @see ScaleType
     */
    public void setScaleType(final ScaleType scaleType) {
        // Both children are treated as StateProvider, and each one's state is used as a
        // ScaleController, so one call updates the canvas first and then the surface.
        Stream.of(Arrays.<StateProvider>asList(whiteBoardCanvas, glSurfaceView))
                    .map(StateProvider::getState)
                    .forEach((ScaleController controller) -> controller.setScaleType(scaleType));
    }
}
