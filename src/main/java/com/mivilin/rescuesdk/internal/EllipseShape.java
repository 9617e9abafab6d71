/*
 * Builds an ellipse shape from a drawing's ellipse by turning its center and radii into a bounding
 * box. It then passes that box, with stroke width and two colours, to ShapeVisitor.visitEllipse.
 */
package com.mivilin.rescuesdk.internal;

import belsaTro.Drawing;
import belsaTro.Ellipse;

public class EllipseShape extends ScreenRect {
    public static ScreenRegion createEllipse(Drawing data, Ellipse ellipse, int shapeId) {
        // Center (10, 20) with radii 5 and 3 gives left 5, right 15, top 17 and bottom 23, so top
        // is the smaller y.
        float left = ellipse.center().x() - ellipse.radiusX();
        float bottom = ellipse.center().y() + ellipse.radiusY();
        float right = ellipse.center().x() + ellipse.radiusX();
        float top = ellipse.center().y() - ellipse.radiusY();

        // Scale carries the brush width, layer the fill colour and depth the brush colour. Both
        // colours go through ByteSwap.rgbaToArgb, and build and attachView read them back in these
        // same roles.
        return new EllipseShape.EllipseBuilder(shapeId, left, bottom, right, top)
                .setScale(data.brushWidth())
                .setLayer(ByteSwap.rgbaToArgb(data.fillColor()))
                .setDepth(ByteSwap.rgbaToArgb(data.brushColor())).build();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof EllipseShape)) {
            return false;
        }

        return super.equals(object);
    }

    private EllipseShape(int id, float left, float bottom, float right, float top, float strokeWidth, int brushColor, int fillColor) {
        // ScreenRect takes its arguments in a different order. build supplies scale, depth and
        // layer as strokeWidth, brushColor and fillColor.
        super(left, right, id, top, bottom, fillColor, strokeWidth, brushColor);
    }

    @Override
    public void attachView(ShapeVisitor visitor) {
        visitor.visitEllipse(getId(), getLeft(), getBottom(), getRight(), getTop(), getScale(), getDepth(), getLayer());
    }

    public static class EllipseBuilder extends ScreenRect.Builder {
        public EllipseBuilder(int id, float left, float bottom, float right, float top) {
            super(id, left, bottom, right, top);
        }

        @Override
        public ScreenRegion build() {
            return new EllipseShape(
                    getId(),
                    getLeft(),
                    getBottom(),
                    getRight(),
                    getTop(),
                    getScale(),
                    getDepth(),
                    getLayer()
            );
        }
    }
}
