/*
 * Opens PhotoPreferenceActivity as a user would: it clicks the first button in the launcher's
 * entries layout and replays the intent MainActivity started. It then checks the preference
 * fragment hosted in content_frame. Preference clicks go straight to each preference's click
 * listener, and the intent they started is read back from the shadow activity. Because unresolved
 * activities make startActivity throw, the link test registers fake handlers for URI schemes
 * through the shadow package manager.
 */
package com.elvalia.photoactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvalia.photo_editor_pro.MainActivity;
import com.elvalia.photo_editor_pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreferenceActivityTest {

    private ActivityController<PhotoPreferenceActivity> controller;
    private PhotoPreferenceActivity activity;
    private PreferenceFragment settings;

    @Before
    public void openFromTheLauncher() {
        // setupActivity runs the launcher through create, start and resume, so its entry buttons
        // are already added.
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        LinearLayout entries = launcher.findViewById(R.id.entries);
        // The Settings entry must be the launcher's first child; reordering the entries fails the
        // assert on the next line.
        Button entry = (Button) entries.getChildAt(0);
        assertEquals("Settings", entry.getText().toString());
        entry.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The replayed intent keeps whatever extras the launcher put on it.
        controller = Robolectric.buildActivity(PhotoPreferenceActivity.class, started).setup();
        activity = controller.get();
        settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
        // From here on, starting an activity that no installed component resolves throws
        // ActivityNotFoundException, so each link works only once a handler is registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * Calls the listener directly, skipping any view click. It throws NullPointerException if the
     * key is unknown or no listener is set, and returns null if the click started nothing.
     */
    private Intent click(String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheToolbarAndTheFourEntries() {
        // A rotation restores the old settings fragment before the layout is set again.
        activity = controller.recreate().get();
        // recreate yields a new activity, so the fragment must be looked up again in the new
        // instance.
        settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // 0xFF000000 is opaque black, and the cast fails unless the toolbar background is a plain
        // ColorDrawable.
        assertEquals(0xFF000000, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertNotNull(toolbar.getNavigationIcon());
        assertTrue(activity.getSupportActionBar() != null);
        assertEquals("Rate the app", settings.findPreference("rateKey").getTitle().toString());
        assertEquals("Share the app", settings.findPreference("shareKey").getTitle().toString());
        assertEquals("More apps", settings.findPreference("otherKey").getTitle().toString());
        assertEquals("Version 1.0", settings.findPreference("version").getTitle().toString());
    }

    /**
     * Registers a fake activity for ACTION_VIEW with the DEFAULT category and the given data
     * scheme, so a view intent with that scheme resolves. The component class name is only a
     * label.
     */
    private void handle(String scheme, String app) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ComponentName handler = new ComponentName(app, app + ".View");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void rateAndDeveloperPageOpenTheStoreOrElseTheWeb() {
        // With only a web handler the links come out as https Play Store addresses. After a market
        // handler is added the same clicks give market: URIs, so the store form is chosen whenever
        // it resolves.
        handle("https", "browser");
        assertEquals("https://play.google.com/store/apps/details?id=com.elvalia.photo_editor_pro",
                click("rateKey").getDataString());
        assertEquals("https://play.google.com/store/apps/dev?id=1234567890123456789", click("otherKey").getDataString());

        handle("market", "store");
        assertEquals("market://details?id=com.elvalia.photo_editor_pro", click("rateKey").getDataString());
        assertEquals("market://dev?id=1234567890123456789", click("otherKey").getDataString());
    }

    @Test
    public void shareOffersTheRecommendation() {
        // The chooser intent has no registered handler, so activity checking is turned off to let
        // it start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        Intent chooser = click("shareKey");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. Its text ends in a space and two
        // newlines, which must match exactly.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this photo editor: https://play.google.com/store/apps/details?id=com.elvalia.photo_editor_pro \n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void versionShowsTheChangeLog() {
        // The version entry starts no activity, so its result is ignored and the dialog is checked
        // instead.
        click("version");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message is the message view of a platform AlertDialog.
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("• Lay an animated GIF"));
    }
}
