/*
 * Public camera streaming entry point used by SDK callers. Flash on and off go straight to the
 * shared CameraStreamController. Start and stop rendering are submitted to the @BindingQualifier
 * Executor, so their order and thread are set by that executor and not by the caller.
 * getDescriptor returns the static CameraEnableFlag.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.ext.CameraStreamView;
import com.mivilin.rescuesdk.api.ext.CameraStreamingExtension;
import com.mivilin.rescuesdk.internal.BindingQualifier;
import com.mivilin.rescuesdk.internal.CameraEnableFlag;
import com.mivilin.rescuesdk.internal.Chainable;
import com.mivilin.rescuesdk.internal.StreamViewBinding;

import java.util.concurrent.Executor;

public class CameraStreamingExtensionImpl implements CameraStreamingExtension {
    /**
     * Static, so all instances share one flag object.
     */
    public static final CameraEnableFlag descriptor = new CameraEnableFlag();
    private final Executor executor;
    private final CameraStreamController cameraController;
    private final StreamViewBinding.Factory frameRendererFactory;

    @Inject
    public CameraStreamingExtensionImpl(
            @BindingQualifier Executor executor,
            CameraStreamController cameraController,
            StreamViewBinding.Factory frameRendererFactory) {
        this.executor = executor;
        this.cameraController = cameraController;
        this.frameRendererFactory = frameRendererFactory;
    }

    public Chainable getDescriptor() {
        return descriptor;
    }

    @Override
    public void flashOff() {
        cameraController.flashOff();
    }

    @Override
    public void flashOn() {
        cameraController.flashOn();
    }

    @Override
    public void startRendering(CameraStreamView cameraStreamView) {
        // Only the view is captured here; the StreamViewBinding is created inside the task, on the
        // executor.
        executor.execute(() -> renderView(cameraStreamView));
    }

    @Override
    public void stopRendering() {
        executor.execute(cameraController::stopRendering);
    }

    /**
     * Creates the StreamViewBinding through the assisted factory (implemented by CameraStreamViews
     * in CameraStreamingBindings) and makes it the controller's active renderer.
     */
    private void renderView(CameraStreamView cameraStreamView) {
        StreamViewBinding renderer = frameRendererFactory.create(cameraStreamView);
        cameraController.startRendering(renderer);
    }
}
