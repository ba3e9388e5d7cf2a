package modules.app.main.startup;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvalia.photo_editor_pro.notification.NotificationReceiver;

/**
 * On the first start only, schedules the two reminder broadcasts that NotificationReceiver
 * handles: type 4855 after 15 minutes and type 4856 after 45 minutes.
 */
public final class LateStartupTask {

    private static final String KEY_SCHEDULED = "reminders_scheduled";

    private LateStartupTask() {
    }

    public static void initialize(Application application) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        if (preferences.getBoolean(KEY_SCHEDULED, false)) {
            return;
        }
        preferences.edit().putBoolean(KEY_SCHEDULED, true).apply();
        AlarmManager alarmManager = application.getSystemService(AlarmManager.class);
        long now = System.currentTimeMillis();
        schedule(application, alarmManager, 4855, now + 15 * 60_000L);
        schedule(application, alarmManager, 4856, now + 45 * 60_000L);
    }

    private static void schedule(Application application, AlarmManager alarmManager, int type, long at) {
        Intent intent = new Intent(application, NotificationReceiver.class).putExtra("N_TYPE", type);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, at, pendingIntent);
    }
}
