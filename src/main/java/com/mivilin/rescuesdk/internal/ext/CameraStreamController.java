/*
 * Owns the drawing pipeline for camera streaming and connects it to a view and to the media
 * session. The SwitchableDrawer is built once in the constructor with ProxyFactory proxies as its
 * primary OverlayCanvas and secondary ShapeVisitor, and later calls only retarget it, so
 * references returned by getPipeline and getFrameSink stay valid. startRendering swaps in the
 * view's canvas and visitor and gives the view's render target to the session; stopRendering puts
 * fresh proxies back, asks the session to stop rendering and releases the session Resource.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.internal.NoViewFallbacks;
import com.mivilin.rescuesdk.internal.OverlayCanvas;
import com.mivilin.rescuesdk.internal.ProxyFactory;
import com.mivilin.rescuesdk.internal.Resource;
import com.mivilin.rescuesdk.internal.SessionController;
import com.mivilin.rescuesdk.internal.ShapeVisitor;
import com.mivilin.rescuesdk.internal.StreamViewBinding;
import com.mivilin.rescuesdk.internal.SwitchableDrawer;

public class CameraStreamController {
    private StreamViewBinding renderer;
    private SwitchableDrawer pipeline;
    private Resource<SessionController> sessionProvider;

    @Inject
    public CameraStreamController(Resource<SessionController> sessionProvider) {
        this.sessionProvider = sessionProvider;
        renderer = new NoViewFallbacks();
        ProxyFactory proxies = ProxyFactory.of(OverlayCanvas.class, ShapeVisitor.class);
        pipeline = new SwitchableDrawer(proxies.asType(OverlayCanvas.class), proxies.asType(ShapeVisitor.class));
    }

    public void startRendering(StreamViewBinding renderer) {
        this.renderer = renderer;
        this.pipeline.setPrimary(renderer.getOverlayCanvas());
        this.pipeline.setSecondary(renderer.getShapeVisitor());
        // The callback uses the renderer parameter, not the field, so it applies the view passed
        // to this call even if the field changes before the session becomes available.
        sessionProvider.obtain2(new Resource.Callback<SessionController>() {
            @Override
            public void onAvailable(SessionController sessionController) {
                applyRenderer(renderer, sessionController);
            }
        });
    }

    public void stopRendering() {
        this.renderer = new NoViewFallbacks();
        ProxyFactory factory = ProxyFactory.of(OverlayCanvas.class, ShapeVisitor.class);
        pipeline.setPrimary(factory.asType(OverlayCanvas.class));
        pipeline.setSecondary(factory.asType(ShapeVisitor.class));
        // The stop request is registered before release() is called on the provider.
        sessionProvider.whenAvailable(SessionController::stopRendering);
        sessionProvider.release();
    }

    public void flashOff() {
        sessionProvider.whenAvailable(SessionController::flashOff);
    }

    public void flashOn() {
        sessionProvider.whenAvailable(SessionController::flashOn);
    }

    /**
     * Same object as getFrameSink, viewed as a ShapeVisitor.
     */
    public ShapeVisitor getPipeline() {
        return this.pipeline;
    }

    public Resource<SessionController> getSessionProvider() {
        return this.sessionProvider;
    }

    public OverlayCanvas getFrameSink() {
        return this.pipeline;
    }

    private void applyRenderer(StreamViewBinding viewHolder, SessionController sessionController) {
        // A null viewHolder skips both the render-target update and the release call.
        if (viewHolder != null) {
            sessionController.setRenderTarget(viewHolder.getRenderTarget());
            sessionController.release();
        }
    }
}
