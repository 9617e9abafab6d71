package com.mivilin.rescuesdk.internal;

/**
 * A 2D affine transform for one drawing on the overlay: the drawing's id and the first two rows of
 * the 3x3 matrix, whose last row is 0 0 1.
 */
public class TransformMatrix {
    private final int id;
    private final float m11;
    private final float m12;
    private final float m13;
    private final float m21;
    private final float m22;
    private final float m23;

    public TransformMatrix(int id, float m11, float m12, float m13, float m21, float m22, float m23) {
        this.id = id;
        this.m11 = m11;
        this.m12 = m12;
        this.m13 = m13;
        this.m21 = m21;
        this.m22 = m22;
        this.m23 = m23;
    }

    public int getId() {
        return id;
    }

    /**
     * The nine values in row order, as android.graphics.Matrix.setValues takes them.
     */
    public float[] getMatrixValues() {
        return new float[] {m11, m12, m13, m21, m22, m23, 0f, 0f, 1f};
    }
}
