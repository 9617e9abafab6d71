/*
 * Turns the drawing payloads of one received message into texture update calls. The factory
 * creates one visitor per message. Each visit method either decodes the whole message into a
 * screen region or copies ids and transforms into plain arrays, then makes a single listener call
 * for that payload.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import belsaTro.DrawingCompleted;
import belsaTro.DrawingTransformation;
import belsaTro.DrawingUpdated;
import belsaTro.DrawingsErased;
import belsaTro.DrawingsMoved;
import belsaTro.Mat;
import belsaTro.Message;
import belsaTro.Payload;

public class DrawingPayloadVisitor extends Payload.Visitor {

    private final TextureUpdateListener listener;
    private final MessageDecoder2 decoder;
    /**
     * The message this visitor was made for; decode calls read it rather than the payload
     * argument.
     */
    private final Message message;

    public DrawingPayloadVisitor(TextureUpdateListener textureUpdateListener,
                                 MessageDecoder2 decoder,
                                 Message message) {
        listener = textureUpdateListener;
        this.decoder = decoder;
        this.message = message;
    }

    @Override
    public void visitDrawingCompleted(DrawingCompleted drawingCompleted) {
        // Decodes the stored message; the drawingCompleted argument itself is not read.
        ScreenRegion screenRegion = decoder.decode(message);
        listener.onFrames(new ScreenRegion[]{screenRegion});
    }

    @Override
    public void visitDrawingUpdated(DrawingUpdated drawingUpdated) {
        // A drawing still being drawn is shown like a completed one; each update replaces it.
        listener.onFrames(new ScreenRegion[]{decoder.decode(message)});
    }

    @Override
    public void visitDrawingsErased(DrawingsErased drawingsErased) {
        // Copies the erased ids into a plain array so the listener needs no FlatBuffers types; a
        // payload with zero ids yields an empty array.
        int[] indices = new int[drawingsErased.drawingIdsLength()];

        for (int i = 0; i < drawingsErased.drawingIdsLength(); i++) {
            indices[i] = drawingsErased.drawingIds(i);
        }

        listener.onIndices(indices);
    }

    @Override
    public void visitDrawingsMoved(DrawingsMoved drawingsMoved) {
        // Each moved drawing's affine matrix (a11 a12 tx / a21 a22 ty) as the nine row-order
        // values of android.graphics.Matrix.
        int[] indices = new int[drawingsMoved.transformationsLength()];
        // Both arrays share one length, the count of transformations, so index i in each refers to
        // the same drawing.
        float[][] matrices = new float[indices.length][];

        for (int i = 0; i < indices.length; i++) {
            DrawingTransformation moved = drawingsMoved.transformations(i);
            Mat m = moved.transformation();
            indices[i] = moved.drawingId();
            // The fixed last row 0, 0, 1 completes a 3 by 3 matrix. A pure shift by 10 and 20 (a11
            // = a22 = 1, a12 = a21 = 0) yields 1, 0, 10, 0, 1, 20, 0, 0, 1.
            matrices[i] = new float[]{m.a11(), m.a12(), m.tx(), m.a21(), m.a22(), m.ty(), 0f, 0f, 1f};
        }

        listener.onIndicesAndMatrices(indices, matrices);
    }

    public static class DrawingPayloadVisitorFactory implements VisitorFactory {

        private final TextureUpdateListener listener;
        private final MessageDecoder2 decoder;

        @Inject
        public DrawingPayloadVisitorFactory(TextureUpdateListener textureUpdateListener,
                                            MessageDecoder2 decoder) {
            listener = textureUpdateListener;
            this.decoder = decoder;
        }

        @Override
        public Payload.Visitor createVisitor(Message message) {
            // Each message gets a fresh visitor holding the shared listener and decoder.
            return new DrawingPayloadVisitor(listener, decoder, message);
        }
    }
}
