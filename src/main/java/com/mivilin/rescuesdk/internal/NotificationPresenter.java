/*
 * Reacts to RequestCodeEvent requests while a session is connected, either by posting a
 * high-priority notification or by opening an activity directly. ConnectedEvent sets the active
 * session and DisconnectedEvent clears it; a request that arrives without an active session is
 * dropped. The ActivityTracker picks the path through a LifecycleListener: onStart posts the
 * notification and onStop starts the activity. A posted notification is cancelled after 60 seconds
 * by a task on the injected Handler, which also dispatches a NotificationCancelEvent; a newer
 * notification replaces the pending task.
 */
package com.mivilin.rescuesdk.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.CustomizedNotificationBuilder;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;
import com.mivilin.rescuesdk.internal.app.PermissionHelperActivity;

import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NotificationPresenter {

  /**
   * One fixed ID, so each new notification replaces the previous one; its string form also serves
   * as the channel ID.
   */
  private static final int NOTIFICATION_ID = 45899495;
  /**
   * 60000 ms, used both as the cancel delay and as the length of the countdown shown.
   */
  private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);
  private final Context context;
  private final Handler handler;
  private final ActivityTracker taskExecutor;
  private final NotificationManager notificationManager;
  private final EventDispatcher eventDispatcher;
  private SessionManager activeSession;
  /**
   * The one outstanding cancel task, kept so that a newer notification can remove it before
   * scheduling its own.
   */
  private CancelNotificationTask pendingCancel;

  @Inject
  public NotificationPresenter(
      Context context,
      ActivityTracker taskExecutor,
      NotificationManager notificationManager,
      @BindingQualifier Handler handler,
      EventDispatcher eventDispatcher) {
    this.context = context;
    this.taskExecutor = taskExecutor;
    this.notificationManager = notificationManager;
    this.handler = handler;
    this.eventDispatcher = eventDispatcher;
  }

  @TargetApi(Build.VERSION_CODES.N)
  private void applyChronometer(CustomizedNotificationBuilder builder) {
    // On API 24 and above, the notification counts down to now plus 60 s, which matches when
    // scheduleCancel removes it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      builder.setUsesChronometer(true);
      builder.setChronometerCountDown(true);
      builder.setWhen(System.currentTimeMillis() + TIMEOUT_MS);
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private void applyChannel(CustomizedNotificationBuilder builder, String title) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(NOTIFICATION_ID),
          title,
          NotificationManager.IMPORTANCE_HIGH);
      notificationChannel.setDescription(title);
      notificationManager.createNotificationChannel(notificationChannel);
      builder.setChannelId(notificationChannel.getId());
    }
  }

  private void showNotification(RequestCodeEvent event) {
    final CustomizedNotificationBuilder builder = new CustomizedNotificationBuilder(context);

    String title = context.getString(NotificationResources.title);
    builder.setContentTitle(title);
    builder.setContentText(context.getString(NotificationResources.text));
    builder.setSmallIcon(android.R.drawable.ic_lock_lock);
    builder.setAutoCancel(true);
    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    builder.setVibrate(new long[]{0, 200});
    applyChronometer(builder);
    applyChannel(builder, title);

    //custom apps overrides parameters
    RescueAppHolder.getNotificationCustomizer().onCreateNotification(builder);

    // Built after the customizer runs, so an activity to start that the customizer set can be
    // added as an extra.
    Intent intent = createIntent(event);
    if (builder.getActivityToBeStarted() != null) {
      intent.putExtra(
          "com.mivilin.rescuesdk.ACTIVITY_TO_START",
          builder.getActivityToBeStarted());
    }

    // With request code 0 and FLAG_UPDATE_CURRENT, a later notification's extras replace those of
    // the earlier PendingIntent.
    builder.setContentIntent(
        PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT));

    builder.setPriority(Notification.PRIORITY_MAX);
    final Notification notification = builder.build();

    // Scheduled before notify; this restarts the 60-second window for the newest request code.
    scheduleCancel(event.getRequestCode());

    notificationManager.notify(NOTIFICATION_ID, notification);
  }

  private void launchActivity(RequestCodeEvent event) {
    Intent intent = createIntent(event);
    context.startActivity(intent);
  }

  private Intent createIntent(RequestCodeEvent event) {
    // Because the argument to orElse is evaluated first, the permission intent is built, and
    // activeSession read, even when the app supplies its own intent.
    Intent intent = RescueAppHolder.getPendingIntentResult().orElse(createPermissionIntent());
    // Needed because the injected context may not be an Activity when startActivity is called.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    event.putInto(intent);

    return intent;
  }

  private Intent createPermissionIntent() {
    Intent intent = new Intent(context, PermissionHelperActivity.class);
    intent.putExtra("com.mivilin.rescuesdk.SESSION_ID", activeSession.getSessionConfig().getSessionId());
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    return intent;
  }

  @Subscribe
  public void onConnected(ConnectedEvent event) {
    activeSession = (SessionManager) event.getSession();
  }

  @Subscribe
  public void onNotificationRequest(RequestCodeEvent request) {
    if (activeSession != null) {
      taskExecutor.activated(new LifecycleListener() {
        @Override
        public void onStart() {
          showNotification(request);
        }

        @Override
        public void onStop() {
          launchActivity(request);
        }
      });
    }
  }

  private void scheduleCancel(final int requestType) {
    if (pendingCancel != null) {
      handler.removeCallbacks(pendingCancel);
    }
    pendingCancel = new CancelNotificationTask(requestType);
    handler.postDelayed(pendingCancel, TIMEOUT_MS);
  }

  @Subscribe
  public void onDisconnected(DisconnectedEvent event) {
    activeSession = null;
  }

  class CancelNotificationTask implements Runnable {
    /**
     * Holds the event's request code, not NOTIFICATION_ID.
     */
    final int notificationId;

    private CancelNotificationTask(int notificationId) {
      this.notificationId = notificationId;
    }

    @Override
    public void run() {
      handler.removeCallbacks(this);
      notificationManager.cancel(NOTIFICATION_ID);
      // Reports the timeout as RESULT_CANCELED for the request code given at scheduling, with an
      // empty Intent.
      eventDispatcher.dispatch(new NotificationCancelEvent(notificationId, Activity.RESULT_CANCELED, new Intent()));
    }
  }

}
