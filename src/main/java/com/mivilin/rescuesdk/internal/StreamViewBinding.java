package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.ext.CameraStreamView;

/**
 * The outputs of one camera stream view: the drawing overlay, the shape visitor that draws into
 * it and the render target for the local preview.
 */
public interface StreamViewBinding {
    OverlayCanvas getOverlayCanvas();

    ShapeVisitor getShapeVisitor();

    RenderControl getRenderTarget();

    interface Factory {
        StreamViewBinding create(CameraStreamView cameraStreamView);
    }
}
