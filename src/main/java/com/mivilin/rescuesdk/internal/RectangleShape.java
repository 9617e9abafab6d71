package com.mivilin.rescuesdk.internal;

import belsaTro.Drawing;
import belsaTro.Point;
import belsaTro.Rect;

public class RectangleShape extends ScreenRect {

    public static ScreenRegion fromDrawing(Drawing drawing, Rect rect, int drawingId) {
        Point topLeft = rect.topLeft();
        Point bottomRight = rect.bottomRight();
        return new RectangleShapeBuilder(drawingId,topLeft.x(), topLeft.y(), bottomRight.x(), bottomRight.y())
                .setScale(drawing.brushWidth())
                .setDepth(ByteSwap.rgbaToArgb(drawing.fillColor()))
                .setLayer(ByteSwap.rgbaToArgb(drawing.brushColor()))
                .build();
    }

    @Override
    public boolean equals(Object arg0) {

        if (this == arg0)
            return true;

        // Only RectangleShape instances can be equal. The field comparison is left to super.
        if (!(arg0 instanceof RectangleShape))
            return false;

        return super.equals(arg0);
    }

    private RectangleShape(int id, float x0, float y0, float x1, float y1, float brushWidth, int fillColor, int brushColor) {
        // The superclass takes its arguments in a different order (x0, x1, id, y1, y0, brushColor,
        // brushWidth, fillColor). Keep this mapping when editing either side.
        super(x0, x1, id, y1, y0, brushColor, brushWidth, fillColor);
    }

    @Override
    public void attachView(ShapeVisitor visitor) {
        // Depth holds the fill colour and layer the brush colour (fromDrawing), so the outline
        // takes the layer.
        visitor.visitRectangle(getId(), getLeft(), getTop(), getRight(), getBottom(), getScale(), getLayer(), getDepth());
    }

    public static class RectangleShapeBuilder extends Builder {

        public RectangleShapeBuilder(int id, float x0, float y0, float x1, float y1) {
            super(id, x0, y0, x1, y1);
        }

        @Override
        public ScreenRegion build() {
            return new RectangleShape(getId(), getLeft(), getTop(), getRight(), getBottom(), getScale(), getDepth(), getLayer());
        }
    }
}
