/*
 * Singleton config entry whose name is the SDK version reported by RescueSDK and whose description
 * is always "SDK".
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Singleton;
import com.mivilin.rescuesdk.api.RescueSDK;

@Singleton
public final class SdkVersionProvider implements ConfigInfo {

    @Override
    public String getName() {
        return RescueSDK.getSDKVersion();
    }

    @Override
    public String getDescription() {
        return "SDK";
    }
}
