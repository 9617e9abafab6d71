/*
 * Keeps process-wide static state: the activity lifecycle tracker registered with the Application,
 * a notification customizer that defaults to a ProxyFactory proxy, and a pending Intent exposed as
 * an Optional. The tracker and customizer are set through instance methods and the intent through
 * a static one, but all of them write the same static fields.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.mivilin.rescuesdk.api.NotificationCustomizer;
import com.annimon.stream.Optional;

public class RescueAppHolder
{
   static ActivityTracker lifecycleCallbacks;
   static NotificationCustomizer notificationCustomizer = ProxyFactory.createDefault(NotificationCustomizer.class);
   private static Intent pendingIntent;

   @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
   public void registerLifecycle(Application application)
   {
      // Stores the new ForegroundTracker in the static field and then registers it, so
      // getLifecycleCallbacks returns null until this runs. A second call registers another
      // tracker and replaces the stored one.
      application.registerActivityLifecycleCallbacks(lifecycleCallbacks = new ForegroundTracker());
   }

   public static ActivityTracker getLifecycleCallbacks()
   {
      return lifecycleCallbacks;
   }

   public static void setPendingIntent(Intent intent)
   {
      pendingIntent = intent;
   }

   public static NotificationCustomizer getNotificationCustomizer()
   {
      return notificationCustomizer;
   }

   /**
    * Returns an empty Optional when no intent has been set or null was set.
    */
   public static Optional<Intent> getPendingIntentResult()
   {
      return Optional.ofNullable(pendingIntent);
   }

   public void setNotificationCustomizer(NotificationCustomizer notificationCustomizer)
   {
      RescueAppHolder.notificationCustomizer = notificationCustomizer;
   }

}
