package com.library.subscription.app.setup;

import android.content.Context;

import app.common.subscription.billing.BillingManager;
import com.elvalia.subscriptionlib.ad.view.AdSize;

/**
 * The subscription library's set-up, run once per process: the banner's screen density, and
 * billing connected (which then loads the plans' store details and what is owned).
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Context context) {
        AdSize.density = context.getResources().getDisplayMetrics().density;
        BillingManager.getInstance().initialize(context);
    }
}
