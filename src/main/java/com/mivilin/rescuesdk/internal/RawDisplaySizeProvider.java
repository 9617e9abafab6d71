/*
 * Reports the default display's size. It prefers the values from getRawWidth and getRawHeight, two
 * Display methods looked up by reflection. If the lookup failed, the call throws, or it returns
 * zero or less, the plain getWidth or getHeight value is used instead.
 */
package com.mivilin.rescuesdk.internal;

import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RawDisplaySizeProvider extends DisplayInfo {
    static Method getRawWidthMethod;
    static Method getRawHeightMethod;

    static {
        // A missing method leaves its field null, which the getters treat as unavailable.
        try {
            getRawWidthMethod = Display.class.getMethod("getRawWidth");
            getRawHeightMethod = Display.class.getMethod("getRawHeight");
        } catch (NoSuchMethodException e) {
        }
    }

    @Override
    protected int getWidth2() {
        Display d = windowManager.getDefaultDisplay();
        if (getRawHeightMethod != null) {
            try {
                int w = (int) getRawWidthMethod.invoke(d);
                // A non-positive raw value falls through to the Display's own width.
                if (w > 0) {
                    return w;
                }
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            }
        }
        return d.getWidth();
    }

    @Override
    protected int getHeight2() {
        Display d = windowManager.getDefaultDisplay();
        if (getRawHeightMethod != null) {
            try {
                int h = (int) getRawHeightMethod.invoke(d);
                if (h > 0) {
                    return h;
                }
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            }
        }
        return d.getHeight();
    }

    public RawDisplaySizeProvider(WindowManager wwm) {
        super(wwm);
    }

}
