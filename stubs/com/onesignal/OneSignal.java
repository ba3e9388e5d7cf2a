// Stand-in for the OneSignal 4.x push SDK (no push server can be had here): only the members
// that the app calls, under the SDK's real names. It keeps the handlers it is given.
package com.onesignal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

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

    static Context appContext;
    static OSRemoteNotificationReceivedHandler remoteNotificationReceivedHandler;
    static String appId;
    static boolean locationShared = true;
    static OSNotificationOpenedHandler notificationOpenedHandler;
    static OSNotificationWillShowInForegroundHandler notificationWillShowInForegroundHandler;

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
     * push with its additional data goes to the notification service extension, or is shown as it
     * came when there is none. The returned event tells whether it was completed and with what.
     */
    public static OSNotificationReceivedEvent receiveRemoteNotification(JSONObject additionalData) {
        OSNotification notification = new OSNotification(additionalData);
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        if (remoteNotificationReceivedHandler != null) {
            remoteNotificationReceivedHandler.remoteNotificationReceived(appContext, event);
        } else {
            event.complete(notification);
        }
        return event;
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
