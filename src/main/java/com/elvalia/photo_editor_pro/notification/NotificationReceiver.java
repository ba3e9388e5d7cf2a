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

/**
 * Posts at most one reminder notification per install, split into a tracked test group and a
 * control group.
 */
public class NotificationReceiver extends BroadcastReceiver {
    public static final String logTag = NotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Only act while the app has never been updated since install
            if (packageInfo.firstInstallTime != packageInfo.lastUpdateTime) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        boolean z = false;
        // Half of the receivers form the control group and get no notification
        int nextInt = Math.abs(System.currentTimeMillis() % 2) == 0 ? 1 : 0;
        boolean z2;
        // Any read failure leaves both flags false, so the notification path still runs.
        try {
            z2 = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first_save", false);
            try {
                z = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_notification_send", false);
            } catch (Exception e2) {
            }
        } catch (Exception e3) {
            z2 = false;
        }
        // Skipped once the user has saved or a notification was already handled.
        if (z2 || z) {
        } else {
            // A missing type falls back to 4855 and is tracked as the 15-minute case.
            int intExtra = intent.getIntExtra("N_TYPE", 4855);
            Bundle bundleExtra = intent.getBundleExtra("notification_bundle_key");
            Resources resources = context.getResources();
            String string = resources.getString(R.string.notification_title);
            String string2 = resources.getString(R.string.notification_message);
            // Types other than 4855 and 4856 track no event but still go through the rest of the
            // flow.
            if (intExtra != 4855) {
                if (intExtra == 4856) {
                    if (nextInt != 0) {
                        EventTracker.INSTANCE.track(new AnalyticsEvent.Builder().build("last_test_45min_control"));
                    } else {
                        EventTracker.INSTANCE.track(new AnalyticsEvent.Builder().build("last_test_45min_created"));
                    }
                }
            } else if (nextInt != 0) {
                EventTracker.INSTANCE.track(new AnalyticsEvent.Builder().build("last_test_15min_control"));
            } else {
                EventTracker.INSTANCE.track(new AnalyticsEvent.Builder().build("last_test_15min_created"));
            }
            if (nextInt == 0) {
                showNotification(context, intExtra, string2, string, bundleExtra);
            }
            // The flag is set for the control group too, so each install enters the test only
            // once.
            try {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_notification_send", true).apply();
                return;
            } catch (Exception e4) {
                return;
            }
        }
    }

    /**
     * The type is both the request code and the notification id, so a repeat of one type replaces
     * the earlier notification.
     */
    public final void showNotification(Context context, int i, String str, String str2, Bundle bundle) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("N_TYPE", i);
            if (bundle != null) {
                intent.putExtra("notification_bundle_key", bundle);
            }
            intent.setFlags(67108864);
            PendingIntent activity = PendingIntent.getActivity(context, i, intent, Build.VERSION.SDK_INT >= 23 ? 201326592 : 134217728);
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder sound = new NotificationCompat.Builder(context, "my_channel_id").setContentIntent(activity).setSmallIcon(R.drawable.ic_stat_onesignal_default).setColor(ColorCompat.getColor(context, R.color.blue)).setContentTitle(str2).setContentText(str).setAutoCancel(true).setSound(defaultUri);
            // From API 26 a notification needs an existing channel; recreating it with the same id
            // keeps the user's settings.
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(new NotificationChannel("my_channel_id", str2, 3));
            }
            notificationManager.notify(i, sound.build());
        }
    }
}
