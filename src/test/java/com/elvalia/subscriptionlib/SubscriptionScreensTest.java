/*
 * Opens each subscription screen under Robolectric, checks the prices it shows, clicks its
 * purchase controls and records which product ids reach onPayResult. PlayStoreBillingClient posts
 * every answer to the main looper and only ever answers USER_CANCELED. So clicks are followed by
 * idle(), and paidFromTest pushes a paid purchase straight into BillingManager to see how each
 * screen closes or tells its host. The last test loads a banner AdView on its own.
 */
package com.elvalia.subscriptionlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.elvalia.subscriptionlib.ad.view.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.premium.PremiumHelper;
import app.common.subscription.R;
import app.common.subscription.billing.BillingManager;

/** Each paywall on its own, over the billing stand-in's store details (it answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreensTest {

    /**
     * onPayResult is overridden without calling super, so the base class's handling does not run;
     * launched product ids are only recorded, in click order.
     */
    public static class Week extends SubscribeActivity {
        final List<String> launched = new ArrayList<>();

        @Override
        public void onPayResult(int startPayRet, String productId) {
            launched.add(productId);
        }
    }

    public static class Json extends SubscribeActivityNew {
        final List<String> launched = new ArrayList<>();

        @Override
        public void onPayResult(int startPayRet, String productId) {
            launched.add(productId);
        }
    }

    /**
     * Records each callback in arrival order, so a test can assert which events came and in what
     * sequence.
     */
    public static class Host extends FragmentActivity implements SubscribeFragment.SubscribeCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onClose() {
            calls.add("close");
        }

        @Override
        public void onSubscribed() {
            calls.add("subscribed");
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startBilling() {
        // MyApplication's start-up connected billing; its answers come on the main thread.
        idle();
    }

    static void idle() {
        // Runs all tasks queued on the main looper, where PlayStoreBillingClient posts its
        // answers; without it those answers would not have arrived when the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void paidFromTest(String productId) {
        try {
            // purchaseState 0 with acknowledged true, delivered with an OK result, since
            // PlayStoreBillingClient never reports a purchase itself.
            Purchase purchase = new Purchase("{\"productId\":\"" + productId + "\",\"purchaseState\":0,"
                    + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
            BillingManager.getInstance().onPurchasesUpdated(
                    BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
                    Collections.singletonList(purchase));
        } catch (org.json.JSONException e) {
            // A productId holding a quote would break this JSON and fail the test here.
            throw new AssertionError(e);
        }
    }

    static void assertCancelledDialog() {
        // Only the latest dialog is checked, so after several cancelled flows this sees the last
        // one; with none shown it is null and the test fails.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The purchase was cancelled.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void subscribeActivityShowsThreePlansAndEachPurchaseEndsUnpaid() {
        ActivityController<Week> controller = Robolectric.buildActivity(Week.class).setup();
        Week activity = controller.get();

        // Bracketed amounts are the shorter plan over the longer period: 4 × $2.99 = $11.96 and 12
        // × $7.99 = $95.88.
        assertEquals("$2.99 / week", text(activity, R.id.tv_weekly_price));
        assertEquals("3 days free", text(activity, R.id.btn_week));
        assertEquals("$7.99 / month ($11.96)", text(activity, R.id.tv_monthly_price));
        assertEquals("$39.99 / year ($95.88)", text(activity, R.id.tv_yearly_price));

        // btn_week and tv_weekly_price both launch the weekly plan, hence "premium_weekly" twice
        // below; idling after each click lets its cancellation land before the next click.
        for (int id : new int[]{R.id.btn_week, R.id.tv_weekly_price, R.id.tv_monthly_price, R.id.tv_yearly_price}) {
            activity.findViewById(id).performClick();
            idle();
        }
        assertEquals(List.of("premium_weekly", "premium_weekly", "premium_monthly", "premium_yearly"), activity.launched);
        assertCancelledDialog();
        assertFalse(activity.isFinishing());
        assertFalse(PremiumHelper.isPremium(context));

        // No idle() follows, so RESULT_OK must be set during the click itself.
        activity.findViewById(R.id.tv_one_time).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        controller.destroy();
    }

    @Test
    public void subscribeActivityClosesWithMinusTwoOncePaid() {
        ActivityController<Week> controller = Robolectric.buildActivity(Week.class).setup();
        controller.get().findViewById(R.id.tv_yearly_price).performClick();
        idle();
        paidFromTest("premium_yearly");

        assertTrue(PremiumHelper.isPremium(context));
        assertEquals(-2, shadowOf(controller.get()).getResultCode());
        assertTrue(shadowOf(controller.get()).getResultIntent().getBooleanExtra("sub", false));
        controller.destroy();
    }

    @Test
    public void subscribeActivityNewBuildsTheAssetLayoutAndItsYearButtonBuysTheYear() {
        ActivityController<Json> controller = Robolectric.buildActivity(Json.class).setup();
        idle();
        Json activity = controller.get();
        SubscribeActivityNew.ViewHolder holder = activity.viewHolder;

        assertEquals("$7.99 / month", holder.monthlyPriceView.getText().toString());
        assertEquals("$39.99 / year", holder.yearlyPriceView.getText().toString());
        assertEquals("14 days free, then yearly", holder.yearButton.getText().toString());

        holder.yearButton.performClick();
        idle();
        holder.monthlyPriceView.performClick();
        idle();
        assertEquals(List.of("premium_yearly", "premium_monthly"), activity.launched);
        assertCancelledDialog();
        assertFalse(activity.isFinishing());

        paidFromTest("premium_yearly");
        // 1908 here, where SubscribeActivity's paid result code is -2.
        assertEquals(1908, shadowOf(activity).getResultCode());
        controller.destroy();
    }

    @Test
    public void subscribeFragmentShowsYearAndMonthAndTellsItsHost() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        SubscribeFragment fragment = new SubscribeFragment();
        // The listener is set first; commitNow then adds the fragment synchronously, so its views
        // exist on the next line.
        fragment.setListener(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("14 days free\n$39.99 / year ($95.88)", fragment.yearlyPriceView.getText().toString());
        assertEquals("$7.99 / month", fragment.monthlyPriceView.getText().toString());

        fragment.yearlyPriceView.performClick();
        idle();
        assertCancelledDialog();
        assertFalse(PremiumHelper.isPremium(context));

        // No idle() follows paidFromTest, so "subscribed" is reported synchronously, and still
        // after the close click.
        fragment.getView().findViewById(R.id.close).performClick();
        paidFromTest("premium_yearly");
        assertEquals(List.of("close", "subscribed"), host.calls);
        controller.destroy();
    }

    @Test
    public void bannerShowsItsAdViewOnLoad() {
        // Built on the application context, outside any activity.
        AdView banner = new AdView(context);
        banner.loadNextAd();
        idle();

        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) == banner.admobView);
        float density = context.getResources().getDisplayMetrics().density;
        // 320 dp in pixels, truncated: density 1.0 gives 320, 1.5 gives 480.
        assertEquals((int) (320 * density), banner.getLayoutParams().width);
    }
}
