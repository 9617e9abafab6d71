/*
 * Applies decoded drawing updates to a shape visitor: regions are attached to it, erased ids are
 * removed, and moved ids receive their matrices.
 */
package com.mivilin.rescuesdk.internal;

public class DrawingCommandApplier implements TextureUpdateListener {
    private final ShapeVisitor visitor;

    public DrawingCommandApplier(ShapeVisitor visitor) {
        this.visitor = visitor;
    }

    @Override
    public void onFrames(ScreenRegion[] serverRegions) {
        for (ScreenRegion region : serverRegions) {
            // Regions are attached in array order, and an empty array does nothing.
            region.attachView(visitor);
        }
    }

    @Override
    public void onIndices(int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            visitor.visitRemove(indices[i]);
        }
    }

    @Override
    public void onIndicesAndMatrices(int[] indices, float[][] matrices) {
        // matrices is indexed in step with indices, so it must be at least as long, or the loop
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < indices.length; i++) {
            visitor.visitPoints(indices[i], matrices[i]);
        }
    }
}
