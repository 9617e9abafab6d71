/*
 * Reports device details straight from Android's Build constants: manufacturer, model, release
 * string, SDK level and radio version.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.TargetApi;
import android.os.Build;

public final class DeviceInfoProvider implements SessionInfo {

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public String getBasebandVersion() {
        // Build.getRadioVersion needs API 14, which the TargetApi annotation declares.
        return Build.getRadioVersion();
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public int getSdkLevel() {
        return Build.VERSION.SDK_INT;
    }
}
