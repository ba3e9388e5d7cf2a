/*
 * Checks the app's start under Robolectric: the application class, the first analytics event, the
 * launcher, background detection, and OneSignal pushes, which are shown only while the process is
 * in the background and only when sticker_keyboard_data has show_notification true. startLauncher
 * creates the lifecycle-process provider before the launcher so ProcessLifecycleOwner can see
 * activities stop; tearDown drops the sticker database that a sticker push opens.
 */
package com.elvalia.photo_editor_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.elvalia.stickerlibdata.data.db.StickerDatabaseTest;
import com.onesignal.NotificationOpenedActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import analytics.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        // A sticker push opens the sticker database; the next test starts without one.
        StickerDatabaseTest.forgetDatabase();
    }

    @Test
    public void startsTheApplicationAndTheLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric created the application class named in the manifest, so its start code ran
        // before the test.
        assertTrue(context instanceof MyApplication);
        // The start chain ran to its end: the analytics sink recorded the start.
        assertEquals("app_open", EventTracker.INSTANCE.getEvents().get(0).getName());

        ActivityController<MainActivity> launcher = startLauncher(context);
        assertNotNull(launcher.get().findViewById(R.id.entries));
        assertFalse(MyApplication.isInBackground);

        // The process goes to the background a moment after its last activity stops.
        launcher.pause().stop();
        // ProcessLifecycleOwner sends its stop event only after a delay, so the main looper is
        // moved on by a second before the background flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(MyApplication.isInBackground);
    }

    private static ActivityController<MainActivity> startLauncher(Context context) {
        // Robolectric starts no manifest provider by itself: start the one that lifecycle-process
        // needs, as the device would.
        ProviderInfo initializer = context.getPackageManager()
                .resolveContentProvider(context.getPackageName() + ".lifecycle-process", 0);
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer.class).create(initializer);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void keptPushesAreShownInTheBackgroundAndATapOpensTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        JSONObject dropped = new JSONObject().put("sticker_keyboard_data", new JSONObject().put("show_notification", false));

        ActivityController<MainActivity> launcher = startLauncher(app);
        // A push received while the launcher is in the foreground, here with no data, shows no
        // notification.
        OneSignal.receiveRemoteNotification("News", "New stickers", null);
        assertEquals(0, notifications.size());

        launcher.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OneSignal.receiveRemoteNotification("News", "Kept", new JSONObject().put("sticker_keyboard_data",
                new JSONObject().put("show_notification", true)));
        // Of the two background pushes, only the one with show_notification true is shown.
        OneSignal.receiveRemoteNotification("News", "Dropped", dropped);
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Kept", shown.extras.getString(Notification.EXTRA_TEXT));

        // Sending the tapped notification's intent starts NotificationOpenedActivity, which
        // finishes at once and then starts MainActivity as the next activity.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(NotificationOpenedActivity.class, opened).create().get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
