/*
 * Static helpers shared by the activities: location lookup, geofence and developer-mode checks,
 * spinner lookup, SQL quote escaping, notifications, bitmap resizing, device name and dialing.
 * getLastLocation caches the most recent fix in the static lat/lng fields, so any caller can read
 * them afterwards. Notifications rely on the channel from createNotificationChannel existing
 * before showNotification posts; a successful post also writes a row to the Notifications table
 * through ConSQL.
 */
package com.ixdelio.svuvahan;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.Arrays;
import java.util.List;

class Func {
    // Declare constants
    private static final String CHANNEL_ID = "SVUVahan_notification_channel";
    /**
     * The user-visible channel name shown in the system's notification settings.
     */
    private final static CharSequence CHANNEL_NAME = "SVU Vahan Notifications";
    /**
     * Last fix stored by getLastLocation; both stay 0 until a non-null location is delivered, and
     * all callers share them.
     */
    public static double lat=0;
    public static double lng=0;

    /**
     * Asynchronous: it returns at once, and the success listener later writes the coordinates into
     * the two views and the static fields.
     */
    public static void getLastLocation(final Activity activity, FusedLocationProviderClient fusedLocationClient, TextView txtLat,TextView txtLong) {
        try {
            Log.i("Msg","In getLastLocation()");
            // Either fine or coarse permission is enough. With neither, nothing is requested and
            // no message is shown.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The activity-scoped listener is removed when the activity stops, so a late
                // result does not touch views of a stopped screen.
                fusedLocationClient.getLastLocation()
                        .addOnSuccessListener(activity, location -> {
                            Log.i("Msg","OK1"+location);
                            if (location != null) {
                                // Logic to handle location object
                                double latitude = location.getLatitude();
                                double longitude = location.getLongitude();
                                lat=latitude;
                                lng=longitude;
                                txtLat.setText(latitude+"");
                                txtLong.setText(longitude+"");
                                Log.i("Msg","Lat: " + latitude + ", Long: " + longitude);
                            } else {
                                Log.i("Msg","OK");
                                // A null location means the provider has no recent fix, typically
                                // when device location is off.
                                Toast.makeText(activity, "Location not found, make sure location is enabled on the device.", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        } catch(Exception e) {
            Log.i("Msg","Error: "+e.getMessage());
        }

    }

    /**
     * A missing setting defaults to 0, which reads as disabled.
     */
    public static boolean isDevModeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }
    /**
     * Location.distanceBetween gives the distance in metres. For example, points 120 m apart with
     * radius 100 return false, and the comparison is strict, so exactly 100 m also returns false.
     */
    public static boolean isWithinCircle(double lat1, double lng1,double lat2,double lng2,double radius) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0] < radius;
    }

    /**
     * Tests the point against a fixed eight-vertex area. The geodesic flag makes edges follow
     * great-circle paths rather than straight lines on the map projection.
     */
    public static boolean isWithinPolygon(double lat, double lng) {
        List<LatLng> polygon = Arrays.asList(
                new LatLng(28.837353, 78.347832), // point A
                new LatLng(28.838784, 78.346259), // point B
                new LatLng(28.839716, 78.347390), // point C
                new LatLng(28.839095, 78.348067), // point D
                new LatLng(28.840272, 78.349469), // point E
                new LatLng(28.838215, 78.351417), // point F
                new LatLng(28.837192, 78.351820), // point G
                new LatLng(28.837245, 78.349322)  // point H
        );
        LatLng point = new LatLng(lat, lng);
        return PolyUtil.containsLocation(point, polygon, true);
    }

    /**
     * Compares each entry's toString case-insensitively and returns the last matching index, or -1
     * when nothing matches. For example, "cng" against Petrol, Deisel, CNG returns 2.
     */
    public static int getItemPos(Spinner spinner, String item) {
        Log.i("Msg",item+" Count "+spinner.getCount());
        int pos=-1;
        for (int i = 0; i < spinner.getCount(); i++) {
            // Check if the item at position `i` is equal to your desired item
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(item)) {
                // Item found, remember its position
                Log.i("Msg",item+" : "+i+" : "+spinner.getItemAtPosition(i).toString()+" => "+item);
                pos=i;
            }
        }

        return pos;
    }

    // Doubles single quotes so a value can be placed inside a SQL string literal
    public static String escapeSql(String value) {
        // Null passes through unchanged; for example it's becomes it''s, which the SQL string
        // literal reads back as one quote.
        return value == null ? null : value.replace("'", "''");
    }

    // Create a function to create the notification channel
    public static void createNotificationChannel(Context context) {
        // Check if the Android version is Oreo or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a notification channel with the given channel id and name
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // Set the channel description
            channel.setDescription("SVU Vahan notification channel");
            // Get the notification manager service
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Create the channel using the manager
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Tapping the notification reopens the caller's own activity class. notifyID is both the
     * PendingIntent request code and the notification id, so a later call with the same id
     * replaces the earlier one. Because of FLAG_UPDATE_CURRENT, it also refreshes the pending
     * intent's extras.
     */
    public static void showNotification(Context context, String title, String message, int notifyID) {
        Log.i("Msg","showNotification invoked with title: "+ title +" and message "+ message);
        // Create an intent to launch the app when the notification is clicked
        Intent intent = new Intent(context, context.getClass());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Create a builder for the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.svuvahanlogo)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);

        // Get the notification manager compat
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Check if the permission to post notifications is granted
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // If not, return without posting the notification
            return;
        }

        // Reached only when the permission check passed, so no Notifications row is written when
        // posting is denied. notifyID is stored in ToGroup.
        ConSQL.execSql(context,"INSERT INTO Notifications(Dt,Title,Msg,ToGroup) VALUES(GetDate(),'"+escapeSql(title)+"','"+escapeSql(message)+"','"+notifyID+"') ");

        // Post the notification using the builder
        notificationManager.notify(notifyID, builder.build());
    }

    /**
     * Keeps the aspect ratio and fits the longer side to maxSize. For example, 800x400 with
     * maxSize 200 gives ratio 2 and 200x100, while 300x600 gives ratio 0.5 and 100x200; integer
     * casts round sizes down.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float ratioBitmap = (float) width / (float) height;
        int finalWidth = maxSize;
        int finalHeight = maxSize;

        if (ratioBitmap > 1) {
            finalWidth = maxSize;
            finalHeight = (int) ((float) maxSize / ratioBitmap);
        } else {
            finalWidth = (int) ((float) maxSize * ratioBitmap);
            finalHeight = maxSize;
        }

        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
    }

    /**
     * If the model already begins with the manufacturer string (case-sensitive), only the
     * upper-cased model is returned, which avoids repeating the maker's name; otherwise it returns
     * "MANUFACTURER model".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        } else {
            return manufacturer.toUpperCase() + " " + model;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself,
     * so no call permission is needed.
     */
    public static void makePhoneCall(Context context,String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        ContextCompat.startActivity(context, intent, null);
    }




}
