package com.mivilin.rescuesdk.internal;

import android.graphics.Paint;
import android.util.DisplayMetrics;

/**
 * Anti-aliased paints in the given colour: createPaint(color) fills, createPaint(color, width)
 * strokes with the width in dp. Until display metrics are set, a dp counts as one pixel.
 */
public class DefaultPaintProvider implements PaintProvider {
    private float density = 1.0f;

    @Override
    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        density = displayMetrics.density;
    }

    @Override
    public Paint createPaint(int color, float alpha) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(alpha * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    @Override
    public Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
