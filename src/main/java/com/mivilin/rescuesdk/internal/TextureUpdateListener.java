package com.mivilin.rescuesdk.internal;

/**
 * Receives texture updates as index arrays, optionally paired with matrices, or as screen regions.
 */
public interface TextureUpdateListener {

    void onIndicesAndMatrices(int[] indices, float[][] matrices);

    void onIndices(int[] indices);

    void onFrames(ScreenRegion[] screenRegions);
}
