/*
 * Relays texture update callbacks into the shape-visitor pipeline of CameraStreamController:
 * frames attach that pipeline to each region, index lists remove entries, and index/matrix pairs
 * add points. The controller is fetched through the Provider inside every loop iteration, so no
 * instance is captured at construction; under the singleton binding in CameraStreamingBindings
 * each lookup returns the same controller. A null array throws NullPointerException; an empty one
 * does nothing.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Provider;
import com.mivilin.rescuesdk.internal.ScreenRegion;
import com.mivilin.rescuesdk.internal.TextureUpdateListener;

public class CameraControllerAdapter implements TextureUpdateListener {
    private Provider<CameraStreamController> cameraControllerProvider;

    public CameraControllerAdapter(Provider<CameraStreamController> provider) {
        cameraControllerProvider = provider;
    }

    @Override
    public void onFrames(ScreenRegion[] regions) {
        for (ScreenRegion region : regions) {
            region.attachView(cameraControllerProvider.get().getPipeline());
        }
    }

    @Override
    public void onIndices(int[] indices) {
        for (int i : indices) {
            cameraControllerProvider.get().getPipeline().visitRemove(i);
        }
    }

    @Override
    public void onIndicesAndMatrices(int[] indices, float[][] matrices) {
        // matrices must have at least indices.length rows; matrices[i] is paired with indices[i],
        // so a shorter matrices array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < indices.length; ++i) {
            cameraControllerProvider.get().getPipeline().visitPoints(indices[i], matrices[i]);
        }
    }
}
