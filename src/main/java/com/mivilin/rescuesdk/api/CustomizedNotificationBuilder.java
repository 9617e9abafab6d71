package com.mivilin.rescuesdk.api;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;

/**
 * The notification builder handed to {@link NotificationCustomizer#onCreateNotification(CustomizedNotificationBuilder)}.
 *
 * <p>Besides the notification itself it can name the activity to start after the permission request.
 */
public class CustomizedNotificationBuilder extends Notification.Builder {

    private Class<? extends Activity> activityToBeStarted;

    public CustomizedNotificationBuilder(Context context) {
        super(context);
    }

    /**
     * @return the activity to start after the permission request, or null
     */
    public Class<? extends Activity> getActivityToBeStarted() {
        return activityToBeStarted;
    }

    /**
     * @param activityToBeStarted the activity to start after the permission request
     */
    public void setActivityToBeStarted(Class<? extends Activity> activityToBeStarted) {
        this.activityToBeStarted = activityToBeStarted;
    }
}
