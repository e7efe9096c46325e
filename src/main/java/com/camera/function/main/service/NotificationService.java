/*
 * Posts an ongoing, low-importance notification that opens the app's launch activity when tapped.
 * start() is the entry point. Each start command builds the notification again and posts it under
 * the same id, so it replaces the one already shown. On API 26 and above a channel is created
 * first, and the service binds to nothing.
 */
package com.camera.function.main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.galaxy.a7.triple.camera.R;

/**
 * Started once the user accepts notifications: keeps a notification that opens the camera.
 */
public class NotificationService extends Service {
    static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "camera";

    public static void start(Context context) {
        context.startService(new Intent(context, NotificationService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist only from API 26; before that the builder takes no channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_open_camera))
                .setOngoing(true);
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // notification is then posted without a tap action.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
        // START_STICKY asks the system to recreate the service after it is killed, which posts the
        // notification again; the intent is not read, so a null restart intent does no harm.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
