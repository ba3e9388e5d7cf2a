package modules.app.main.startup;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import analytics.AnalyticsEvent;
import analytics.EventTracker;

/** Counts the app's starts and records each one as an "app_open" event. */
public final class PostStartupTask {

    private static final String KEY_LAUNCH_COUNT = "launch_count";

    private PostStartupTask() {
    }

    public static void initialize(Application application) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        int launches = preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        preferences.edit().putInt(KEY_LAUNCH_COUNT, launches).apply();
        EventTracker.INSTANCE.track(new AnalyticsEvent.Builder()
                .param("launch_count", String.valueOf(launches))
                .build("app_open"));
    }
}
