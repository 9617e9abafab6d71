package com.mivilin.rescuesdk.api;

import android.app.Application;

import com.mivilin.rescuesdk.internal.RescueAppHolder;

/**
 * This class provides some general functions of the Rescue SDK.
 *
 * <p>Use it to initialize the SDK at the time your application is starting, and to customize the behavior of some SDK components if necessary.
 */
public final class RescueSDK {

    /**
     * Compared with Build.VERSION.SDK_INT in SessionFactory.newInstance(), which throws
     * UnsupportedOperationException on any device below this level.
     */
    private static final int MIN_SUPPORTED_API_LEVEL = 16;
    private static RescueAppHolder impl = new RescueAppHolder();

    private RescueSDK() {
        //hide constructor
    }

    /**
     * Overrides the notification title and the notification text used by the SDK for the permission request.
     *
     * @param customizer a handler object, which is used by the SDK during the session creation process
     * @see NotificationCustomizer
     */
    public static void customizePermissionNotification(NotificationCustomizer customizer) {
        impl.setNotificationCustomizer(customizer);
    }

    /**
     * Returns the SDK minimum supported API level. RescueSDK supports versions from this level onwards
     * @return the minimum supported API level
     */
    public static int getMinSupportedAndroidApiLevel() {
        return MIN_SUPPORTED_API_LEVEL;
    }

    /**
     * Returns the current version string of the SDK.
     *
     * @return version string of the SDK
     */
    public static String getSDKVersion() {
        return "3.4.2";
    }

    /**
     * Registers the lifecycle reporter to listen to activity lifecycle callbacks to later verify if the app is in foreground or background.
     * This method should be called in your app's onCreate() method.
     *
     * @param application a reference to your app's {@link Application} instance. On your app's singleton, override its {@code onCreate()} method and call
     * this method with {@code this} as the param.
     */
    public static void initializeLifecycleReporter(Application application) {
        // Must run before SessionFactory.newInstance(), which throws while
        // RescueAppHolder.getLifecycleCallbacks() returns null.
        impl.registerLifecycle(application);
    }
}
