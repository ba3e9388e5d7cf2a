/*
 * Calls NotificationReceiver.onReceive directly with an intent whose N_TYPE extra is 4855 or 4856.
 * Results are read from three places: the shadow NotificationManager, the default
 * SharedPreferences flags and the name of the last event in EventTracker. The first test only
 * inspects the alarms already scheduled when the application started. The group tests redeliver
 * until the receiver picks the wanted group, because the test cannot choose that group itself.
 */
package com.elvalia.photo_editor_pro.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.elvalia.photo_editor_pro.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import analytics.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    /**
     * JUnit makes a new instance for each test method, so these fields are read fresh from that
     * test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    private void deliver(int type) {
        // Runs onReceive synchronously on the test thread with a new receiver each time, so its
        // effects are visible as soon as this returns.
        new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class).putExtra("N_TYPE", type));
    }

    /**
     * The receiver draws the group from the clock's parity: delivers to a fresh install until the
     * wanted group's event is recorded.
     */
    private void deliverInGroup(int type, String event) {
        // Each try clears the is_notification_send flag and every posted notification so the
        // receiver treats the delivery as a first send. After 64 misses the test fails instead of
        // looping forever.
        for (int tries = 0; tries < 64; tries++) {
            // commit() writes synchronously, so the receiver reads the cleared flag on the very
            // next call.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_notification_send", false).commit();
            notifications.cancelAll();
            deliver(type);
            if (lastEvent().equals(event)) return;
        }
        throw new AssertionError("never in the group of " + event);
    }

    private String lastEvent() {
        // If the receiver recorded no event at all, size() - 1 is -1 and get throws
        // IndexOutOfBoundsException instead of returning a name.
        return EventTracker.INSTANCE.getEvents().get(EventTracker.INSTANCE.getEvents().size() - 1).getName();
    }

    @Test
    public void theFirstStartSchedulesBothReminders() {
        // Nothing is delivered in this test, so both alarms must come from the application's own
        // startup.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        long first = alarms.get(0).getTriggerAtMs(), second = alarms.get(1).getTriggerAtMs();
        // abs makes the check independent of the order the two alarms are listed in: any two
        // triggers 1_800_000 ms apart pass, whichever comes first.
        assertEquals(30 * 60_000L, Math.abs(second - first));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            int type = intent.getIntExtra("N_TYPE", 0);
            // A missing extra reads as 0 and fails, as does any type other than the two the
            // receiver handles.
            assertTrue(type == 4855 || type == 4856);
            assertEquals(NotificationReceiver.class.getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void theTestGroupGetsOneNotificationThatOpensTheApp() {
        deliverInGroup(4855, "last_test_15min_created");

        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_notification_send", false));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        // The tap intent must open MainActivity and carry the same type, 4855, that the
        // notification was posted for.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(4855, tap.getIntExtra("N_TYPE", 0));

        // With the flag now set, a second delivery posts nothing new, so the count stays at one.
        deliver(4856);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void theControlGroupIsTrackedAndGetsNone() {
        // The control group sets the same flag and records its event but posts no notification.
        deliverInGroup(4856, "last_test_45min_control");

        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_notification_send", false));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void nothingAfterTheFirstSave() {
        // The flag is never reset here, and with first_save true eight deliveries of the test type
        // still post nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_save", true).commit();
        for (int i = 0; i < 8; i++) deliver(4855);

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
