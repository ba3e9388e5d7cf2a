/*
 * Tests SubscribeActivity, SubscribeActivityNew, SubscribeFragment and BillingManager against
 * store details the test places in BillingManager's SKU map. idle() in @Before runs billing's
 * startup first. Remote values reach the activity through a temporary JSON file named by the
 * system property FirebaseRemoteConfig.FILE_PROPERTY; the property and file are removed in
 * finally. idle and text are shared with SubscriptionScreensTest.
 */
package com.elvalia.subscriptionlib;

import static com.elvalia.subscriptionlib.SubscriptionScreensTest.idle;
import static com.elvalia.subscriptionlib.SubscriptionScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.library.subscription.app.setup.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.premium.PremiumHelper;
import app.common.subscription.R;
import app.common.subscription.billing.BillingManager;

/** The rules behind the paywalls: prices, trial texts, where the JSON layout comes from, billing's answers. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startBilling() {
        idle();
    }

    private static void replaceDetails(String productId, String price, long micros, String trial) throws Exception {
        // The map is changed in place, so later lookups and screens see the replacement details.
        Map<String, SkuDetails> details = BillingManager.getInstance().getSkuDetailsMap();
        // freeTrialPeriod uses ISO 8601 durations, such as P3D for three days and P1W for one
        // week, or an empty string for none.
        details.put(productId, new SkuDetails("{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"price\":\""
                + price + "\",\"price_amount_micros\":" + micros + ",\"freeTrialPeriod\":\"" + trial + "\"}"));
    }

    private SubscribeActivityNew startWithRemoteConfig(String values) throws Exception {
        File file = File.createTempFile("remote-config", ".json");
        Files.write(file.toPath(), values.getBytes("UTF-8"));
        // The property is set only while the activity starts, and is cleared and the file deleted
        // even if setup throws.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
        try {
            ActivityController<SubscribeActivityNew> controller =
                    Robolectric.buildActivity(SubscribeActivityNew.class).setup();
            idle();
            return controller.get();
        } finally {
            System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
            file.delete();
        }
    }

    @Test
    public void priceTakesTheStoresCurrencySymbolAndRoundsHalfUp() throws Exception {
        // The price text uses a comma decimal and a non-breaking space before €; 2_990_000 micros
        // is 2.99.
        replaceDetails("premium_weekly", "2,99\u00a0€", 2_990_000L, "P3D");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();

        // 2.99 × 52 = 155.48, printed with the € symbol taken from the store's price text and
        // placed in front.
        assertEquals("€155.48", activity.formatPrice(BillingManager.getInstance().getSkuDetailsMap().get("premium_weekly"), 52));
    }

    @Test
    public void trialWithoutPeriodFallsBackToTheIntentsDayCount() throws Exception {
        // With no trial period in the details, the button falls back to the intent's
        // trial_days_count of 5.
        replaceDetails("premium_weekly", "$2.99", 2_990_000L, "");
        Intent intent = new Intent(context, SubscribeActivity.class).putExtra("trial_days_count", 5);
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();

        assertEquals("5 days free", text(activity, R.id.btn_week));
    }

    @Test
    public void fragmentShowsAWeekTrialAsSevenDays() throws Exception {
        replaceDetails("premium_yearly", "$39.99", 39_990_000L, "P1W");
        // commitNow attaches the fragment synchronously, so its views exist for the assert.
        SubscriptionScreensTest.Host host = Robolectric.buildActivity(SubscriptionScreensTest.Host.class).setup().get();
        SubscribeFragment fragment = new SubscribeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // P1W shows as 7 days. 95.88 is 12 × 7.99, the monthly price seen in the remote layout
        // test.
        assertEquals("7 days free\n$39.99 / year ($95.88)", fragment.yearlyPriceView.getText().toString());
    }

    @Test
    public void layoutComesFromRemoteConfigWhenItsFileHasOne() throws Exception {
        // The remote layout is a LinearLayout with one text view, tv_monthly_price, whose %s is
        // filled with the monthly price. It has no year button, so yearButton stays null.
        SubscribeActivityNew activity = startWithRemoteConfig("{\"subscription_layout_json\": {\"widget\": \"LinearLayout\","
                + "\"views\": [{\"widget\": \"androidx.appcompat.widget.AppCompatTextView\", \"id\": \"tv_monthly_price\","
                + "\"text\": \"Monthly %s\"}]}}");

        assertEquals("Monthly $7.99", activity.viewHolder.monthlyPriceView.getText().toString());
        assertNull(activity.viewHolder.yearButton);
    }

    @Test
    public void layoutComesFromTheAssetWhenRemoteConfigHasNone() throws Exception {
        // Without subscription_layout_json the asset layout is used, and it has a year button.
        SubscribeActivityNew activity = startWithRemoteConfig("{\"other_key\": \"x\"}");

        assertEquals("14 days free, then yearly", activity.viewHolder.yearButton.getText().toString());
    }

    @Test
    public void startUpSetsPremiumToWhatTheStoreReportsOwned() {
        // Premium is set to true first, so a false afterwards can only come from startup applying
        // what the store reports.
        PremiumHelper.setPremium(context, true);
        AppInitializer.initialize(context);
        idle();

        assertFalse(PremiumHelper.isPremium(context));
    }

    @Test
    public void purchaseOfAProductNotOnSaleReportsItUnavailable() {
        List<Integer> errors = new ArrayList<>();
        BillingManager.BillingListener listener = new BillingManager.BillingListener() {
            @Override
            public void onPayError(int startPayRet) {
                errors.add(startPayRet);
            }

            @Override
            public void onSubscribeResult(boolean isSub, String productId) {
            }

            @Override
            public void onPayResult(int startPayRet, String productId) {
            }
        };
        // premium_lifetime is not among the products on sale, so the purchase reports an error
        // instead of starting.
        BillingManager.getInstance().startPurchase(
                Robolectric.setupActivity(SubscribeActivity.class), "premium_lifetime", listener, true);
        idle();
        // Removing the listener keeps it from outliving the test in the singleton.
        BillingManager.getInstance().removeListener(listener);

        // Exactly one error, carrying the item-unavailable string id.
        assertEquals(List.of(R.string.subs_error_item_unavailable), errors);
    }
}
