package com.mivilin.rescuesdk.internal;

import android.graphics.RectF;

import belsaTro.Line;
import belsaTro.Point;

/**
 * A technician's line: its points in order, as x, y pairs. It is drawn point by point on the
 * overlay canvas, like the whiteboard's freehand shapes.
 */
public class LineShape implements ScreenRegion {
    private final int id;
    private final float[] points;

    public static ScreenRegion fromLine(Line line, int drawingId) {
        float[] points = new float[line.pointsLength() * 2];
        for (int i = 0; i < line.pointsLength(); i++) {
            Point point = line.points(i);
            points[2 * i] = point.x();
            points[2 * i + 1] = point.y();
        }
        return new LineShape(drawingId, points);
    }

    private LineShape(int id, float[] points) {
        this.id = id;
        this.points = points;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public RectF getBounds() {
        RectF bounds = points.length == 0 ? new RectF() : new RectF(points[0], points[1], points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            bounds.union(points[i], points[i + 1]);
        }
        return bounds;
    }

    /**
     * The visitor handed in is the controller's SwitchableDrawer, which is also the overlay's
     * canvas. An update brings the whole line again, so the line drawn so far is replaced.
     */
    @Override
    public void attachView(ShapeVisitor view) {
        OverlayCanvas canvas = (OverlayCanvas) view;
        canvas.remove(id);
        for (int i = 0; i < points.length; i += 2) {
            canvas.setPoint(id, points[i], points[i + 1]);
        }
    }
}
