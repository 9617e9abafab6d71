/*
 * Builds an OverlayProvider from the Android WindowManager passed in.
 */
package com.mivilin.rescuesdk.internal;

import android.view.WindowManager;

public interface OverlayFactory {
    OverlayProvider createOverlay(WindowManager wm);
}
