/*
 * Splits drawing between two swappable targets. Canvas operations (add, clear, set point, remove)
 * go to the primary OverlayCanvas, and shape visits (rectangle, ellipse, points, visitRemove) go
 * to the secondary ShapeVisitor.
 */
package com.mivilin.rescuesdk.internal;

public class SwitchableDrawer implements OverlayCanvas, ShapeVisitor {

    private OverlayCanvas primary;
    private ShapeVisitor secondary;

    public SwitchableDrawer(OverlayCanvas primary, ShapeVisitor secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void visitRemove(int id) {
        secondary.visitRemove(id);
    }

    /**
     * Either target can be swapped at any time; later calls go to the new one and nothing is moved
     * over.
     */
    public void setPrimary(OverlayCanvas newPrimary) {
        this.primary = newPrimary;
    }

    @Override
    public void addItem(TransformMatrix overlay) {
        primary.addItem(overlay);
    }

    @Override
    public void clear() {
        primary.clear();
    }

    @Override
    public void visitRectangle(int id, float x, float y, float width, float height, float angleDeg, int strokeColor, int fillColor) {
        secondary.visitRectangle(id,x,y,width,height,angleDeg,strokeColor,fillColor);
    }

    @Override
    public void visitPoints(int shapeId, float[] pointCoordinates) {
        secondary.visitPoints(shapeId,pointCoordinates);
    }

    @Override
    public void setPoint(int id, float x, float y) {
        primary.setPoint(id, x,y);
    }

    @Override
    public void visitEllipse(int id, float x, float y, float width, float height, float angleDeg, int strokeColor, int fillColor) {
        secondary.visitEllipse(id,x,y,width,height,angleDeg,strokeColor,fillColor);
    }

    public void setSecondary(ShapeVisitor shapeCollector) {
        this.secondary = shapeCollector;
    }

    /**
     * Removal by id reaches the primary only; visitRemove is the path that reaches the secondary.
     */
    @Override
    public void remove(int id) {
        primary.remove(id);
    }
}
