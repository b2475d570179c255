/*
 * Delivers push messages to MyFirebaseMessagingService the way Play services does, by broadcast to
 * the Firebase receiver, and checks the notification posted and the MyWorker work scheduled; a
 * second test calls Func.showNotification directly. message() builds the broadcast and deliver()
 * binds the service under its component name, sends it and polls until a notification appears. The
 * notification manager is shared across deliveries, so it is emptied before a second one.
 */
package com.ixdelio.svuvahan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push messages as Google Play services hands them to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** A message as Play services broadcasts it to the app's Firebase receiver. */
    private static Intent message(String id, String body) {
        // The action and package address the broadcast to this app's Firebase receiver; the gcm.n
        // extras carry the notification title and body.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.setPackage("com.ixdelio.svuvahan");
        intent.putExtra("google.message_id", id);
        intent.putExtra("from", "000000000000");
        intent.putExtra("gcm.n.e", "1");
        intent.putExtra("gcm.n.title", "Trip");
        intent.putExtra("gcm.n.body", body);
        return intent;
    }

    /**
     * Plays Play services and Android: broadcasts the message to the app's Firebase receiver, which
     * binds the messaging service, and waits, bounded, until a notification is posted.
     */
    private List<Notification> deliver(Intent intent) throws InterruptedException {
        // Registering the created service's binder for its component lets the receiver's bind
        // reach this instance.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyFirebaseMessagingService.class),
                service.onBind(new Intent("com.google.firebase.MESSAGING_EVENT")));
        app.sendBroadcast(intent);
        // At most 200 rounds of 25 ms, about five seconds; the loop ends as soon as any
        // notification exists.
        for (int i = 0; i < 200 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(25);
            Ui.idle();
        }
        return shadowOf(notifications).getAllNotifications();
    }

    /** Both kinds in one test: the messaging library keeps its connection to the service in a static. */
    @Test
    public void aNotificationMessagePostsANotificationAndOneWithDataSchedulesMyWorker() throws Exception {
        List<Notification> posted = deliver(message("m1", "Vehicle AP03AB1234 assigned"));
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        // The notification goes to the app's channel with the message body as its text.
        assertEquals("SVUVahan_notification_channel", n.getChannelId());
        assertEquals("Vehicle AP03AB1234 assigned", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens MainActivity.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // A message without data schedules no MyWorker work.
        assertEquals(0, WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get().size());

        // Without this, deliver() would return at once on the first message's notification.
        notifications.cancelAll();
        Intent withData = message("m2", "Trip starts");
        // The data entry makes this a message with data, which must both post a notification and
        // enqueue MyWorker.
        withData.putExtra("request", "26120001");
        assertEquals(1, deliver(withData).size());
        WorkInfo.State state = null;
        // Polls the work tagged with MyWorker's class name for up to about five seconds until it
        // has succeeded.
        for (int i = 0; i < 200 && state != WorkInfo.State.SUCCEEDED; i++) {
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get();
            state = work.isEmpty() ? null : work.get(0).getState();
            Thread.sleep(25);
            Ui.idle();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);

        // onNewToken is called on a fresh service; nothing about it is asserted.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
    }

    @Test
    public void showNotificationPostsAndRecordsOnlyWithThePermission() throws Exception {
        // An empty database, so the Notifications table holds only what this test records.
        TestDb.fresh();
        Func.showNotification(app, "Message for Admin ", "Login successful: ADMIN1.", 1);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Login successful: ADMIN1.", TestDb.scalar("SELECT Msg FROM Notifications"));

        // With POST_NOTIFICATIONS denied the second call neither posts nor records: both counts
        // stay at 1.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Func.showNotification(app, "Message for Admin ", "Login successful: EMP1.", 2);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("1", TestDb.scalar("SELECT count(*) FROM Notifications"));
    }
}
