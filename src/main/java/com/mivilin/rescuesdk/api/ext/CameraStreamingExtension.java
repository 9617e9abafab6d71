package com.mivilin.rescuesdk.api.ext;

import com.mivilin.rescuesdk.internal.ExtensionConflict;
import com.mivilin.rescuesdk.internal.ext.CameraStreamingModule;
import com.mivilin.rescuesdk.internal.ext.Requires;

/**
 * Extension responsible for rendering the camera image to the given {@link CameraStreamView}
 */
@Requires(CameraStreamingModule.class)
@ExtensionConflict({"com.mivilin.rescuesdk.api.ext.DisplayStreamingExtension", "com.mivilin.rescuesdk.api.ext.AppScreenStreamingExtension", "com.mivilin.rescuesdk.api.ext.DeviceScreenStreamingExtension"})
public interface CameraStreamingExtension extends Extension {

    /**
     * Starts rendering the camera image to the given {@link CameraStreamView} instance.
     *
     * @param cameraStreamView the view to render into
     */
    void startRendering(CameraStreamView cameraStreamView);

    /**
     * Stops rendering the camera image
     */
    void stopRendering();

    /**
     * Turns the camera flash off
     */
    void flashOff();

    /**
     * Turns the camera flash on
     */
    void flashOn();

}
