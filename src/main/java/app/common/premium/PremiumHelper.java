package app.common.premium;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's one purchase state: whether the user owns a subscription, as billing last reported
 * it (BillingManager writes it).
 */
public final class PremiumHelper {

    public static final String KEY_PREMIUM = "is_premium";

    private PremiumHelper() {
    }

    public static boolean isPremium(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_PREMIUM, false);
    }

    public static void setPremium(Context context, boolean premium) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_PREMIUM, premium).apply();
    }
}
