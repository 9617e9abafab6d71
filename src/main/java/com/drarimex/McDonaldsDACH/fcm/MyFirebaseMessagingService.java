/*
 * Handles Firebase Cloud Messaging callbacks: a new push token is forwarded to the backend, and
 * each data message is turned into a system notification. onNewToken logs the token and calls
 * sendTokenToServer, which reads the stored email and auth token from the app preferences and
 * enqueues an asynchronous update call. onMessageReceived logs the payload and hands it to
 * showNotification, which copies the payload into a PushNotification stored on the App instance,
 * posts a notification that opens SplashScreenActivity and briefly wakes the screen. The static
 * notificationId counter is shared by all notifications posted from this process.
 */
package com.drarimex.McDonaldsDACH.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.SplashScreenActivity;
import com.drarimex.McDonaldsDACH.notification.PushNotification;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.utils.Log;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import okhttp3.ResponseBody;

import logging.TaggedLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String logTag = MyFirebaseMessagingService.class.getName();
    /**
     * Incremented after each post, so every notification gets its own id and earlier ones stay
     * visible instead of being replaced; it starts again at 1 in a new process.
     */
    public static int notificationId = 1;

    /**
     * Send the refreshed push token to server
     * @param token the new FCM push token
     */
    private void sendTokenToServer(String token) {

        Log.logWarning("updatePushToken","send token to server "+token);
        // send it to the server
        String email = App.instance.getPreferences().getString("email", "");
        String authToken = App.instance.getPreferences().getString("token", "");

        // Without both a stored email and an auth token the update is skipped, and this method
        // does not keep the token for a later attempt.
        if (!email.isEmpty() && !authToken.isEmpty()) {
            Callback<ResponseBody> callback = new Callback<ResponseBody>() {
                // Retrofit calls onResponse for every HTTP reply, including error statuses, so
                // this log line only means that the server answered.
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    TaggedLogger.tag(logTag).debug("Token update sent successfully");
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    TaggedLogger.tag(logTag).error("Token update sent failed reason: %s", t.toString());
                }
            };

            RestClient restClient = new RestClient();
            restClient
                    .apiInterface()
                    .updatePushToken("UpdatePushToken", email, authToken, token, "android")
                    .enqueue(callback);
        }
    }

    /**
     * Method for showing the provided push notification in UI
     * @param remoteMessage the message to display
     */
    private void showNotification(RemoteMessage remoteMessage) {

        // Each missing data key becomes an empty string, so the code below never handles null.
        Map<String, String> map = remoteMessage.getData();
        String msgType = map.get("msgType");
        if (msgType == null) {
            msgType = "";
        }
        String url = map.get("url");
        if (url == null) {
            url = "";
        }
        String title = map.get("title");
        if (title == null) {
            title = "";
        }
        String message = map.get("message");
        if (message == null) {
            message = "";
        }

        // don't show the push notification when it has neither title nor message
        if (title.isEmpty() && message.isEmpty()) {
            return;
        }


        // The payload is handed over by storing this object on the App instance; the intent built
        // below carries no extras.
        PushNotification pushNotification = new PushNotification();
        // msgType is upper-cased, so payload values that differ only in case are stored the same
        // way.
        pushNotification.setMsgType(msgType.toUpperCase());
        pushNotification.setUrl(url);
        pushNotification.setTitle(title);
        pushNotification.setMsg(message);

        ((App) getApplicationContext()).setPushNotification(pushNotification);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, SplashScreenActivity.class);
        // Following flag makes that only one instance of SplashScreenActivity can exist.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = null;

        // Android 12 and later require every PendingIntent to declare its mutability, so
        // FLAG_IMMUTABLE is added there; FLAG_UPDATE_CURRENT with request code 0 reuses one
        // PendingIntent for all notifications from this service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        String chanelId = "channel_01";
        // Notification channels exist from Android 8 on; creating a channel whose id already
        // exists does not change it, so repeating this for each message leaves the first settings,
        // including the high importance, in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "general";
            NotificationChannel channel  =new NotificationChannel(chanelId, channelName,  NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }

        // The title and the message text are set as content.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, chanelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(pushNotification.getTitle())
                .setContentText(pushNotification.getMsg())
                .setAutoCancel(true)
                .setChannelId(chanelId);

        builder.setContentIntent(pendingIntent);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The pattern alternates off and on durations in milliseconds: wait 50, vibrate 100, pause
        // 150, vibrate 200, pause 250. On Android 8 and later the channel's settings govern sound,
        // vibration and lights instead of these builder calls.
        builder.setVibrate(new long[]{50, 100, 150, 200, 250});
        int color = Color.BLUE;
        // The LED is asked to cycle 3000 ms on and 3000 ms off.
        builder.setLights(color, 3000, 3000);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The post-increment uses the current counter as this notification's id and then advances
        // it.
        notificationManager.notify(notificationId++, builder.build());

        // wake up app on new message received mechanism
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | 0x80, "OneContact:WakeLock");
        // The timeout releases the wake lock after 15 seconds, so no explicit release call is
        // needed; ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken.
        wakeLock.acquire(15000);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // Only the data map is read, never a notification payload, so the displayed title and text
        // come from its "title" and "message" entries.
        TaggedLogger.tag(logTag).debug("Message %s", remoteMessage.getMessageId());

        TaggedLogger.tag(logTag).verbose("Message Notification Message: %s", remoteMessage.getData().get("message"));
        TaggedLogger.tag(logTag).verbose("Message Notification Url: %s", remoteMessage.getData().get("url"));
        TaggedLogger.tag(logTag).verbose("Message Notification Message type: %s", remoteMessage.getData().get("msgType"));

        showNotification(remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String token) {

        super.onNewToken(token);

        TaggedLogger.tag(logTag).debug("FCM push token %s", token);
        sendTokenToServer(token);
    }

}
