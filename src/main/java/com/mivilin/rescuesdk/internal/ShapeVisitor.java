/*
 * Callbacks for shape events: a point list, rectangles and ellipses given by bounds, stroke width
 * and two colours, and removal by id. EllipseShape.attachView is the caller of visitEllipse.
 */
package com.mivilin.rescuesdk.internal;

public interface ShapeVisitor {
    void visitPoints(int id, float[] points);

    void visitRectangle(int id, float left, float bottom, float right, float top, float strokeWidth, int lineColor, int fillColor);

    void visitEllipse(int id, float left, float bottom, float right, float top, float strokeWidth, int lineColor, int fillColor);

    void visitRemove(int id);
}
