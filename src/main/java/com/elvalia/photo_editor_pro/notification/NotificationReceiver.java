/*
 * Shows a single reminder notification per install in response to a broadcast, and logs an
 * analytics event for each attempt. onReceive passes only if the app was never updated since
 * install, the "first_save" preference is unset, and no notification was recorded before. A
 * time-based coin flip then splits receivers into a control group and a shown group. It logs an
 * event chosen by the "N_TYPE" extra, calls showNotification for the shown group, and finally sets
 * "is_notification_send" so later broadcasts do nothing. showNotification posts a notification
 * that opens MainActivity with the same type and bundle.
 */
package com.elvalia.photo_editor_pro.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.elvalia.photo_editor_pro.MainActivity;
import com.elvalia.photo_editor_pro.R;

import compat.ColorCompat;

import analytics.AnalyticsEvent;
import analytics.EventTracker;

public class NotificationReceiver extends BroadcastReceiver {
    public static final String logTag = NotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any failure here, such as a missing package entry, drops the broadcast without
            // logging or notifying.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Only act while the app has never been updated since install
            if (packageInfo.firstInstallTime != packageInfo.lastUpdateTime) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        boolean notificationSent = false;
        // Half of the receivers form the control group and get no notification
        int controlGroup = Math.abs(System.currentTimeMillis() % 2) == 0 ? 1 : 0;
        boolean firstSave;
        try {
            // If either read throws, its flag counts as false, so a preference read failure leans
            // toward sending.
            firstSave = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first_save", false);
            try {
                notificationSent = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_notification_send", false);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            firstSave = false;
        }
        if (firstSave || notificationSent) {
        } else {
            // An intent without the extra is treated as 4855. Types other than 4855 and 4856 log
            // no event but can still be shown.
            int type = intent.getIntExtra("N_TYPE", 4855);
            Bundle bundle = intent.getBundleExtra("notification_bundle_key");
            Resources resources = context.getResources();
            String title = resources.getString(R.string.notification_title);
            String message = resources.getString(R.string.notification_message);
            if (type != 4855) {
                if (type == 4856) {
                    if (controlGroup != 0) {
                        EventTracker.INSTANCE.track(new AnalyticsEvent.Builder().build("last_test_45min_control"));
                    } else {
                        EventTracker.INSTANCE.track(new AnalyticsEvent.Builder().build("last_test_45min_created"));
                    }
                }
            } else if (controlGroup != 0) {
                EventTracker.INSTANCE.track(new AnalyticsEvent.Builder().build("last_test_15min_control"));
            } else {
                EventTracker.INSTANCE.track(new AnalyticsEvent.Builder().build("last_test_15min_created"));
            }
            // The control group skips only the display. The sent flag below is still written, so
            // control receivers are not retried later.
            if (controlGroup == 0) {
                showNotification(context, type, message, title, bundle);
            }
            try {
                // apply writes asynchronously. The flag marks this install as handled whether or
                // not anything was displayed.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_notification_send", true).apply();
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    public final void showNotification(Context context, int type, String message, String title, Bundle bundle) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("N_TYPE", type);
            if (bundle != null) {
                intent.putExtra("notification_bundle_key", bundle);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Using type as the request code keeps a separate PendingIntent per type.
            // FLAG_UPDATE_CURRENT replaces the extras on an existing one. FLAG_IMMUTABLE is added
            // only from API 23, where it exists.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, type, intent, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The channel id must match the channel created below, or the notification is not
            // shown on API 26 and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_channel_id").setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_stat_onesignal_default).setColor(ColorCompat.getColor(context, R.color.blue)).setContentTitle(title).setContentText(message).setAutoCancel(true).setSound(defaultUri);
            if (Build.VERSION.SDK_INT >= 26) {
                // Channels are required from API 26. Creating an existing id again does not
                // duplicate it, and the title doubles as the channel name.
                notificationManager.createNotificationChannel(new NotificationChannel("my_channel_id", title, NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The notification id equals type, so a later notification of the same type replaces
            // this one.
            notificationManager.notify(type, builder.build());
        }
    }
}
