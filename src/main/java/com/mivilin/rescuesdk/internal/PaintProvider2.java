/*
 * Supplies two Android Paint objects, returned separately by getFillPaint and getStrokePaint.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.Paint;

public interface PaintProvider2 {
    Paint getFillPaint();

    Paint getStrokePaint();
}
