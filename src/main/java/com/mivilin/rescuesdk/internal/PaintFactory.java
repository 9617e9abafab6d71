/*
 * Builds red paints for drawing marks, with sizes scaled from dp to pixels using the display
 * density read once at construction. The fill paint uses the stroke width. The stroke paint uses
 * the larger radius as its width and is partly transparent.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public class PaintFactory implements PaintProvider2 {

    static final float DEFAULT_RADIUS_DP = 20.0f;

    static final float DEFAULT_STROKE_DP = 4.0f;

    static final int DEFAULT_ALPHA = 200;

    private float radius;
    private float strokeWidth;

    public PaintFactory(Context context) {
        DisplayMetrics displayMetricsContext = context.getResources().getDisplayMetrics();
        // Converts dp to pixels; e.g. density 2.0 gives a 40 px radius and an 8 px stroke.
        this.radius = DEFAULT_RADIUS_DP * displayMetricsContext.density;
        this.strokeWidth = DEFAULT_STROKE_DP * displayMetricsContext.density;
    }

    private Paint createPaint(float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Round caps and joins make lines and single points end in rounded tips.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    @Override
    public Paint getStrokePaint() {
        // The radius becomes the line width, so this paint draws broad strokes; alpha 200 of 255
        // lets content show through.
        Paint paint = createPaint(radius);
        paint.setAlpha(DEFAULT_ALPHA);
        return paint;
    }

    @Override
    public Paint getFillPaint() {
        // Fully opaque red, because Color.RED carries alpha 255 and nothing lowers it.
        return createPaint(strokeWidth);
    }
}
