/*
 * Drawing surface for overlay items and for points addressed by index.
 */
package com.mivilin.rescuesdk.internal;

public interface OverlayCanvas {

    void addItem(TransformMatrix item);

    void clear();

    void setPoint(int pointIndex, float x, float y);

    void remove(int pointIndex);
}
