/*
 * Settings screen that hosts a preference fragment under a styled toolbar. The activity sets its
 * layout and swaps in the fragment. The fragment loads the preference XML, styles the host's
 * toolbar, and attaches click handlers: the store rating page, a share chooser with a store link,
 * the developer page, and a changelog dialog on the version entry. The fragment finds the toolbar
 * through the activity, so the activity's layout must already be set when the fragment is created.
 */
package com.elvalia.photoactivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elvalia.photolib.ChangeLog;

import modules.app.photoactivity.PhotoActivityDrawables;
import modules.app.photoactivity.PhotoActivityIds;
import modules.app.photoactivity.PhotoActivityLayouts;
import modules.app.photoactivity.PhotoActivityStrings;
import modules.app.photoactivity.PhotoActivityXml;

import java.util.Locale;

public class PhotoPreferenceActivity extends AppCompatActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PhotoActivityLayouts.prefs_settings);
        // The platform fragment manager is used because the fragment extends the framework
        // PreferenceFragment; replace() removes whatever was in the content frame before adding
        // the new fragment.
        getFragmentManager()
                .beginTransaction()
                .replace(PhotoActivityIds.content_frame, new SettingsPreference())
                .commit();
    }

    /**
     * Static nested so the framework can recreate it without a reference to an outer activity
     * instance.
     */
    public static class SettingsPreference extends PreferenceFragment {

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Must run before the findPreference calls below, which look up entries from this XML
            // by key.
            addPreferencesFromResource(PhotoActivityXml.photo_preferences);

            final Activity activity = getActivity();

            final Toolbar toolbar = activity.findViewById(PhotoActivityIds.toolbar);
            // A fragment restored on recreation is created before the layout is set again; the
            // activity then replaces it with a new one, which sets everything up.
            if (toolbar == null) {
                return;
            }
            // ARGB values: opaque black background with an opaque white title.
            toolbar.setBackgroundColor(0xFF000000);
            toolbar.setTitleTextColor(0xFFFFFFFF);

            Drawable imgDrawable = getResources().getDrawable(PhotoActivityDrawables.ic_arrow_back);
            // Tints the back arrow white so it shows on the black toolbar; SRC_ATOP keeps the
            // icon's shape and replaces its color.
            imgDrawable.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(imgDrawable);

            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            // The back arrow finishes the whole settings activity.
            toolbar.setNavigationOnClickListener(view -> activity.finish());

            // Each key must exist in the preference XML; a missing one makes findPreference return
            // null and the listener call throw.
            final Preference rate = findPreference("rateKey");
            rate.setOnPreferenceClickListener(preference -> openRatePage(activity, preference));

            final Preference share = findPreference("shareKey");
            share.setOnPreferenceClickListener(preference -> shareApp(activity, preference));

            final Preference other = findPreference("otherKey");
            other.setOnPreferenceClickListener(preference -> openDeveloperPage(preference));

            final Preference version = findPreference("version");
            try {
                // Formats the app_version string with the installed versionName, e.g. a format
                // "Version %s" with versionName "2.1" gives "Version 2.1"; if the package lookup
                // fails, the title is left blank.
                version.setTitle(String.format(
                        getString(PhotoActivityStrings.app_version),
                        activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName));
            }
            catch (PackageManager.NameNotFoundException e) {
                version.setTitle("");
            }

            final Context context = getActivity();
            // Tapping the version shows the changelog dialog; returning true marks the click as
            // handled.
            version.setOnPreferenceClickListener(preference -> {
                try {
                    final ChangeLog changeLog = new ChangeLog(context);
                    changeLog.createDialog().show();
                }
                catch (ActivityNotFoundException ignore) {
                }
                return true;
            });
        }

        private boolean openRatePage(final Activity activity, final Preference preference) {
            final String appPackageName = activity.getPackageName();

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            }
            catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }

            return true;
        }

        /**
         * Builds a plain-text share intent with the app label as subject and a recommendation plus
         * store link as text, then shows a chooser; any exception is swallowed, so a failed share
         * still returns true.
         */
        private boolean shareApp(final Activity activity, final Preference preference) {
            try {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
                // The package name is lowercased with a fixed locale, e.g. com.Example.app gives
                // details?id=com.example.app followed by a space and two newlines.
                final String text = getString(PhotoActivityStrings.photo_actvity_app_recommand)
                        + "https://play.google.com/store/apps/details?id=" + activity.getPackageName().toLowerCase(Locale.ENGLISH) + " \n\n";
                intent.putExtra(Intent.EXTRA_TEXT, text);

                startActivity(Intent.createChooser(intent, getString(PhotoActivityStrings.photo_activity_share_title)));
            }
            catch (final Exception ignore) {
            }

            return true;
        }

        private boolean openDeveloperPage(final Preference preference) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=1234567890123456789")));
            }
            catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")));
            }

            return true;
        }
    }
}
