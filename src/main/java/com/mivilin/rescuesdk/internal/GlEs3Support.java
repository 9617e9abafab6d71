/*
 * Reports whether the device configuration's required OpenGL ES version has a major version of at
 * least 3.
 */
package com.mivilin.rescuesdk.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public class GlEs3Support {

    public static boolean isGlEs3Supported(Context context) {
        ActivityManager activityManager
            = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // An unset version (0) is treated as 1.
        int reqGlEsVersion = configurationInfo.reqGlEsVersion;
        if (reqGlEsVersion == 0) {
            reqGlEsVersion = 1;
        }
        return majorVersion(reqGlEsVersion) >= 3;
    }

    private static int majorVersion(int reqGlEsVersion) {
        // The major version is in the upper 16 bits: 0x30002 gives 3, while the substitute 1 gives
        // 0, so an unset version reports false.
        return (reqGlEsVersion & 0xffff0000) >> 16;
    }
}
