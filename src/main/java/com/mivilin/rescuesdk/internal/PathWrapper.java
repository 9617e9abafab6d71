/*
 * Holds a Path together with public fill and stroke Paints, and forwards moveTo, lineTo and
 * transform to the path.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class PathWrapper {
    public final Paint fillPaint;
    public final Paint strokePaint;
    private Path path;

    public PathWrapper(Path path, Paint fillPaint, Paint strokePaint) {
        this.path = path;
        this.fillPaint = fillPaint;
        this.strokePaint = strokePaint;
    }

    public void lineTo(float nX, float nY) {
        this.path.lineTo(nX, nY);
    }

    public void moveTo(float nX, float nY) {
        this.path.moveTo(nX, nY);
    }

    /**
     * Writes the transformed path into dst and leaves the wrapped path as it was; with a null dst,
     * Android's Path transforms the wrapped path itself.
     */
    public void transform(Matrix pMatrix, Path dst) {
        this.path.transform(pMatrix, dst);
    }
}
