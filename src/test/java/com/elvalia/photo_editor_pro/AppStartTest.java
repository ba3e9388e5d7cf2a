package com.elvalia.photo_editor_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import analytics.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsTheApplicationAndTheLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MyApplication);
        // The start chain ran: the analytics sink recorded the start, the reminders are set.
        assertEquals("app_open", EventTracker.INSTANCE.getEvents().get(0).getName());
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        assertEquals(2, Shadows.shadowOf(alarms).getScheduledAlarms().size());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.entries));
    }
}
