/*
 * Scales a view to fit content of a given size under a chosen scale type. Each change to the scale
 * type or content size, and each refresh, posts applyScale to the view. applyScale then reads the
 * view's current width and height.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.mivilin.rescuesdk.api.ext.CameraStreamView;

public class ScaleController {
    private final View view;
    /**
     * Until setContentSize is called, both content dimensions are 0.
     */
    private CameraStreamView.ScaleType scaleType = CameraStreamView.ScaleType.FIT_XY;
    private float contentWidth;
    private float contentHeight;

    private ScaleController(View view) {
        this.view = view;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void applyScale() {
        // The X scale takes the calculator's factor and the Y scale takes its inverse factor.
        ScaleFactorCalculator sfc = new ScaleFactorCalculator(view.getWidth(), view.getHeight(), contentWidth, contentHeight, scaleType);
        view.setScaleX(sfc.getScaleFactor());
        view.setScaleY(sfc.getInverseScaleFactor());
    }

    public void setScaleType(CameraStreamView.ScaleType scaleType) {
        this.scaleType = scaleType;
        postApplyScale();
    }

    public void setContentSize(int w, int h) {
        this.contentWidth = w;
        this.contentHeight = h;
        postApplyScale();
    }

    public static ScaleController forView(View v) {
        return new ScaleController(v);
    }

    private void postApplyScale() {
        view.post(() -> applyScale());
    }

    public void refresh() {
        postApplyScale();
    }
}
