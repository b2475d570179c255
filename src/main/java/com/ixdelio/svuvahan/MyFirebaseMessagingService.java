/*
 * Handles Firebase Cloud Messaging events. A new registration token is logged and passed to
 * sendRegistrationToServer. An incoming message that has a notification part becomes a local
 * notification that opens MainActivity, and a data payload in it also enqueues a one-time MyWorker
 * job. Both posting paths use the channel id SVUVahan_notification_channel: sendNotification
 * creates that channel on Android 8 and later, while showNotification posts only when
 * POST_NOTIFICATIONS is granted.
 */
package com.ixdelio.svuvahan;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Set by showNotification to the context it was given.
     */
    Context context;
    @Override
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "Refreshed token: " + token);
        super.onNewToken(token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        // Implement this method to send the token to your server
    }
    private static final String CHANNEL_ID = "SVUVahan_notification_channel";
    private static final CharSequence CHANNEL_NAME = "SVU Vahan Notifications";

    /**
     * Builds the notification on the caller's context rather than on this service. When
     * POST_NOTIFICATIONS is not granted, it returns without posting or any message. Id 1 means
     * each call replaces the previous notification shown this way.
     */
    public void showNotification(Context context, String title, String message) {

        this.context = context;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        notificationManager.notify(1, builder.build());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        // A message without a notification part is ignored entirely, including its data payload,
        // because the data check sits inside this branch.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();

            Log.i("Msg", "From: " + remoteMessage.getFrom());
            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.i("Msg", "Message data payload: " + remoteMessage.getData());

                // Handle the background message here
                scheduleJob();
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {

                Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
                String msg = remoteMessage.getNotification().getBody();
                // With a null body, no notification is posted even if a title exists.
                if(null != remoteMessage.getNotification().getBody()) {

                    sendNotification(title, msg);

                }
            }

        }
    }

    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12. CLEAR_TOP brings an
        // existing MainActivity forward and removes activities stacked above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.svuvahanlogo)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8. Creating an existing channel id again does not reset
        // the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Id 0 replaces the previous message notification, and it stays separate from the id 1
        // used by showNotification.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void scheduleJob() {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class)
                .build();
        // Hands the data-message work to WorkManager as a single job instead of running it inside
        // the message callback.
        WorkManager.getInstance(this).beginWith(work).enqueue();
    }
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }
    private void sendTokenToServer(String token) {
        OkHttpClient client = new OkHttpClient();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
    }


}
