// Stand-in for the OneSignal 4.x push SDK (no push server can be had here): only the members
// that the app calls, under the SDK's real names. It keeps the handlers it is given, shows the
// pushes that they keep, and hands a tap on one to the opened handler.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.json.JSONException;
import org.json.JSONObject;

public final class OneSignal {

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent event);
    }

    /**
     * The notification service extension: the SDK makes one of the class that the manifest
     * meta-data com.onesignal.NotificationServiceExtension names, and hands it every push first.
     */
    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    static final String EXTENSION_SERVICE_META_DATA_TAG_NAME = "com.onesignal.NotificationServiceExtension";
    static final String CHANNEL_ID = "push";
    static final String EXTRA_TITLE = "com.onesignal.title";
    static final String EXTRA_BODY = "com.onesignal.body";
    static final String EXTRA_ADDITIONAL_DATA = "com.onesignal.additionalData";

    static Context appContext;
    static OSRemoteNotificationReceivedHandler remoteNotificationReceivedHandler;
    static String appId;
    static boolean locationShared = true;
    static OSNotificationOpenedHandler notificationOpenedHandler;
    static OSNotificationWillShowInForegroundHandler notificationWillShowInForegroundHandler;
    static int lastNotificationId;

    private OneSignal() {
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        setupNotificationServiceExtension(appContext);
    }

    static void setupNotificationServiceExtension(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String className = metaData == null ? null : metaData.getString(EXTENSION_SERVICE_META_DATA_TAG_NAME);
            if (className != null && remoteNotificationReceivedHandler == null) {
                remoteNotificationReceivedHandler = (OSRemoteNotificationReceivedHandler) Class.forName(className).newInstance();
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException | ClassCastException e) {
            Log.e("OneSignal", "Error setting up the notification service extension", e);
        }
    }

    /**
     * The way in of this stand-in for a push from the OneSignal server (there is none here): the
     * push with its title, text and additional data goes to the notification service extension,
     * or on at once when there is none. The returned event tells whether it was completed and with
     * what.
     */
    public static OSNotificationReceivedEvent receiveRemoteNotification(String title, String body, JSONObject additionalData) {
        OSNotification notification = new OSNotification(title, body, additionalData);
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification, OneSignal::willShow);
        if (remoteNotificationReceivedHandler != null) {
            remoteNotificationReceivedHandler.remoteNotificationReceived(appContext, event);
        } else {
            event.complete(notification);
        }
        return event;
    }

    /** In the foreground the will-show handler decides; in the background the push is shown. */
    static void willShow(OSNotification notification) {
        boolean foreground = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        if (foreground && notificationWillShowInForegroundHandler != null) {
            notificationWillShowInForegroundHandler.notificationWillShowInForeground(
                    new OSNotificationReceivedEvent(notification, OneSignal::show));
        } else {
            show(notification);
        }
    }

    static void show(OSNotification notification) {
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        JSONObject additionalData = notification.getAdditionalData();
        Intent open = new Intent(appContext, NotificationOpenedActivity.class)
                .putExtra(EXTRA_TITLE, notification.getTitle())
                .putExtra(EXTRA_BODY, notification.getBody())
                .putExtra(EXTRA_ADDITIONAL_DATA, additionalData == null ? null : additionalData.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = ++lastNotificationId;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        int icon = appContext.getResources().getIdentifier("ic_stat_onesignal_default", "drawable", appContext.getPackageName());
        manager.notify(id, new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setContentIntent(PendingIntent.getActivity(appContext, id, open, flags))
                .setAutoCancel(true)
                .build());
    }

    /** A tap on a shown push, through NotificationOpenedActivity. */
    static void notificationOpened(Intent intent) {
        String additionalData = intent.getStringExtra(EXTRA_ADDITIONAL_DATA);
        try {
            OSNotification notification = new OSNotification(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_BODY),
                    additionalData == null ? null : new JSONObject(additionalData));
            if (notificationOpenedHandler != null) {
                notificationOpenedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
            }
        } catch (JSONException e) {
            Log.e("OneSignal", "Error reading an opened notification", e);
        }
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void setLocationShared(boolean enable) {
        locationShared = enable;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        notificationWillShowInForegroundHandler = handler;
    }
}
