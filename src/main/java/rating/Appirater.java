package rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.elvalia.ratelib.RatingRequestDialogFragment;

/**
 * When to ask for a rating: every {@link #LAUNCHES_UNTIL_PROMPT} visits, until the user went to
 * the store. The first request asks whether the user enjoys the app (the nudge); once the nudge
 * was shown, the request asks for the rating.
 */
public final class Appirater {

    public static final int LAUNCHES_UNTIL_PROMPT = 5;
    public static final String TAG = "rating_request";

    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_NUDGE_SHOWN = "nudge_shown";
    private static final String KEY_RATED = "rated";

    private Appirater() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appirater", Context.MODE_PRIVATE);
    }

    /** Counts this visit; true when enough visits passed since the last request and the app is not rated. */
    public static boolean canShowRating(FragmentActivity activity) {
        SharedPreferences prefs = prefs(activity);
        if (prefs.getBoolean(KEY_RATED, false)) {
            return false;
        }
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
        return launches >= LAUNCHES_UNTIL_PROMPT
                && activity.getSupportFragmentManager().findFragmentByTag(TAG) == null;
    }

    public static void showRatingRequest(FragmentActivity activity) {
        prefs(activity).edit().putInt(KEY_LAUNCHES, 0).apply();
        new RatingRequestDialogFragment().show(activity.getSupportFragmentManager(), TAG);
    }

    public static void markNudgeShown(Activity activity) {
        prefs(activity).edit().putBoolean(KEY_NUDGE_SHOWN, true).apply();
    }

    public static boolean isNudgeShown(Activity activity) {
        return prefs(activity).getBoolean(KEY_NUDGE_SHOWN, false);
    }

    public static boolean isAmazonDevice(Activity activity) {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Opens the app's page in the Play Store app, or on the web without it; the app counts as rated. */
    public static void openStore(Activity activity, String packageName) {
        prefs(activity).edit().putBoolean(KEY_RATED, true).apply();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
