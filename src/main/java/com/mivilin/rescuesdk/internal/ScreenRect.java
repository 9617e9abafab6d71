/*
 * Immutable screen rectangle with an id, scale, depth and layer, whose edges getBounds exposes as
 * an Android RectF. Equality and hash code cover all eight fields, and equals checks only for
 * ScreenRect, so instances of different subclasses with equal values compare equal. The nested
 * abstract Builder fixes the id and edges in its constructor, lets scale, layer and depth be set
 * by chaining, and leaves build to subclasses.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.RectF;

public abstract class ScreenRect implements ScreenRegion {
    protected final int id;
    protected final float left;
    protected final float top;
    protected final float right;
    protected final float bottom;
    protected final float scale;
    protected final int depth;
    protected final int layer;

    /**
     * The parameter order is left, right, id, bottom, top, layer, scale, depth, which differs from
     * the field order and from the Builder's constructor, so callers must match this exact
     * sequence.
     */
    public ScreenRect(float left, float right, int id, float bottom, float top, int layer, float scale, int depth) {
        this.left = left;
        this.right = right;
        this.id = id;
        this.bottom = bottom;
        this.top = top;
        this.layer = layer;
        this.scale = scale;
        this.depth = depth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScreenRect)) {
            return false;
        }
        ScreenRect other = (ScreenRect) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with hashCode.
        return Float.compare(other.left, left) == 0 &&
                Float.compare(other.top, top) == 0 &&
                Float.compare(other.right, right) == 0 &&
                Float.compare(other.bottom, bottom) == 0 &&
                Float.compare(other.scale, scale) == 0 &&
                depth == other.depth &&
                layer == other.layer &&
                id == other.id;
    }

    @Override
    public RectF getBounds() {
        // RectF takes left, top, right, bottom; a new RectF is built per call, so callers may
        // change it without affecting this region.
        return new RectF(left, top, right, bottom);
    }

    public int getId() {
        return id;
    }

    public float getScale() {
        return scale;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, using Guava's Objects.hashCode over
        // the boxed values.
        return com.google.common.base.Objects.hashCode(left, top, right, bottom, scale, depth, layer, id);
    }

    public int getDepth() {
        return depth;
    }

    public abstract static class Builder {
        private final int id;
        private final float left;
        private final float top;
        private final float right;
        private final float bottom;

        /**
         * These stay zero unless the matching setter is called before build.
         */
        private float scale;
        private int layer;
        private int depth;

        public Builder(int id, float left, float top, float right, float bottom) {
            this.id = id;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public Builder setLayer(int layer) {
            this.layer = layer;
            return this;
        }

        public Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public int getId() {
            return id;
        }

        public float getScale() {
            return scale;
        }

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }

        public float getRight() {
            return right;
        }

        public float getBottom() {
            return bottom;
        }

        public int getLayer() {
            return layer;
        }

        public int getDepth() {
            return depth;
        }

        public abstract ScreenRegion build();
    }

    @Override
    public int id() {
        return id;
    }

    public int getLayer() {
        return layer;
    }
}
