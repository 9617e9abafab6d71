package com.mivilin.rescuesdk.internal;

import com.drarimex.McDonaldsDACH.R;

/**
 * String resources of the SDK's request notification.
 */
final class NotificationResources {
    static final int title = R.string.rescue_notification_title;
    static final int text = R.string.rescue_notification_text;

    private NotificationResources() {
    }
}
