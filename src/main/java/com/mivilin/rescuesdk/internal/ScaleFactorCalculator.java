/*
 * Computes the scaling between a view and a video frame for the center-crop and center-inside
 * scale types by comparing their aspect ratios. Each method returns 1 unless its particular case
 * applies. It also returns 1 when the view height or either frame dimension is not positive, which
 * keeps the divisions by them from running.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.ext.CameraStreamView;

class ScaleFactorCalculator {
    private final double viewWidth;
    private final double viewHeight;
    private final double frameWidth;
    private final double frameHeight;
    private final CameraStreamView.ScaleType scaleType;

    ScaleFactorCalculator(double viewWidth, double viewHeight, double frameWidth, double frameHeight, CameraStreamView.ScaleType scaleType) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.scaleType = scaleType;
    }

    float getScaleFactor() {
        double result = 1.0D;
        if(this.viewHeight > 0.0D && this.frameWidth > 0.0D && this.frameHeight > 0.0D) {
            double x;
            // CENTER_CROP with a view no wider in aspect than the frame gives frame aspect over
            // view aspect. For example, view 1000x1000 and frame 1920x1080 give 1920000/1080000 ≈
            // 1.78.
            if(this.scaleType == CameraStreamView.ScaleType.CENTER_CROP && this.viewWidth / this.viewHeight <= this.frameWidth / this.frameHeight) {
                x = this.frameWidth * this.viewHeight;
                double y = this.viewWidth * this.frameHeight;
                result = x / y;
            } else if(this.scaleType == CameraStreamView.ScaleType.CENTER_INSIDE && this.viewWidth / this.viewHeight > this.frameWidth / this.frameHeight) {
                x = this.frameWidth * this.viewHeight;
                result = x / (this.viewWidth * this.frameHeight);
            }
        }
        return (float)result;
    }

    float getInverseScaleFactor() {
        double x;
        double y;
        double result = 1.0D;
        if(this.viewHeight > 0.0D && this.frameWidth > 0.0D && this.frameHeight > 0.0D) {
            // CENTER_CROP with a view wider in aspect than the frame gives view aspect over frame
            // aspect, which is above 1; these are the cases opposite to getScaleFactor's.
            if(this.scaleType == CameraStreamView.ScaleType.CENTER_CROP && this.viewWidth / this.viewHeight > this.frameWidth / this.frameHeight) {
                x = this.viewWidth * this.frameHeight;
                y = this.frameWidth * this.viewHeight;
                result = x / y;
            } else if(this.scaleType == CameraStreamView.ScaleType.CENTER_INSIDE && this.viewWidth / this.viewHeight <= this.frameWidth / this.frameHeight) {
                x = this.viewWidth * this.frameHeight;
                y = this.frameWidth * this.viewHeight;
                result = x / y;
            }
        }
        return (float)result;
    }
}
