package com.elvalia.photo_editor_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import analytics.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsTheApplicationAndTheLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MyApplication);
        // The start chain ran to its end: the analytics sink recorded the start.
        assertEquals("app_open", EventTracker.INSTANCE.getEvents().get(0).getName());

        // Robolectric starts no manifest provider by itself: start the one that lifecycle-process
        // needs, as the device would.
        ProviderInfo initializer = context.getPackageManager()
                .resolveContentProvider(context.getPackageName() + ".lifecycle-process", 0);
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer.class).create(initializer);

        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(launcher.get().findViewById(R.id.entries));
        assertFalse(MyApplication.isInBackground);

        // The process goes to the background a moment after its last activity stops.
        launcher.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(MyApplication.isInBackground);
    }
}
