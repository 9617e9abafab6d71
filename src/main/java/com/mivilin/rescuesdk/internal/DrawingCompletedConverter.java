package com.mivilin.rescuesdk.internal;

import belsaTro.Drawing;
import belsaTro.DrawingCompleted;
import belsaTro.DrawingUpdated;
import belsaTro.Ellipse;
import belsaTro.Line;
import belsaTro.Message;
import belsaTro.Payload;
import belsaTro.Rect;
import belsaTro.Shape;

/**
 * Converts from a Message to a ScreenRegion
 */
public class DrawingCompletedConverter implements MessageDecoder2 {

    @Override
    public ScreenRegion decode(Message draw) {
        // A one-element array, so the anonymous visitors can assign to it. It stays null unless
        // the message is a completed or updated drawing.
        final ScreenRegion[] result = {null};

        draw.acceptPayloadVisitor(new Payload.Visitor() {
            @Override
            public void visitDrawingCompleted(final DrawingCompleted drawingCompleted) {
                final Drawing drawing = drawingCompleted.drawing();
                // Captured here so that every shape carries the id of the drawing it completes.
                final int id = drawingCompleted.drawingId();
                visitDrawing(drawing, id);
            }

            @Override
            public void visitDrawingUpdated(DrawingUpdated drawingUpdated) {
                visitDrawing(drawingUpdated.drawing(), drawingUpdated.drawingId());
            }

            private void visitDrawing(final Drawing drawing, final int id) {
                drawing.acceptShapeVisitor(new Shape.Visitor() {
                    @Override
                    public void visitEllipse(Ellipse ellipse) {
                        result[0] = EllipseShape.createEllipse(drawing, ellipse, id);
                    }

                    @Override
                    public void visitRect(Rect rect) {
                        result[0] = RectangleShape.fromDrawing(drawing, rect, id);
                    }

                    @Override
                    public void visitLine(Line line) {
                        result[0] = LineShape.fromLine(line, id);
                    }
                });
            }
        });

        return result[0];
    }
}
