package com.mivilin.rescuesdk.api;

/**
 * Customizes the notification the SDK shows when it needs a permission from the user.
 *
 * @see RescueSDK#customizePermissionNotification(NotificationCustomizer)
 */
public interface NotificationCustomizer {

    /**
     * Called with the prepared notification builder before the notification is shown.
     *
     * @param builder the builder to customize
     */
    void onCreateNotification(CustomizedNotificationBuilder builder);
}
