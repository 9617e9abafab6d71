/*
 * Checks a frame against plane strides and dimensions, and reports readiness, each as a boolean.
 */
package com.mivilin.rescuesdk.internal;

public interface FrameCheck {
    boolean matchesFormat(int strideY, int strideU, int strideV);
    boolean matchesSize(int width, int height);
    boolean isReady();
}
