/*
 * Runs the app's purchases through the billing client and keeps PremiumHelper's flag in step with
 * what the store reports. initialize connects, and onBillingSetupFinished then loads the three
 * plans' details into skuDetailsMap and checks owned subscriptions through queryPurchases.
 * startPurchase registers the screen's listener, takes the plan's details from the map or queries
 * them first, and launchPurchase opens the flow. The store answers later in onPurchasesUpdated,
 * where handlePurchase sets premium, acknowledges new purchases and tells every registered
 * listener. Listeners stay in the shared list until removeListener.
 */
package app.common.subscription.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PlayStoreBillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.premium.PremiumHelper;
import app.common.subscription.R;

/**
 * The app's purchases through the Play Billing client: it keeps the store details of the
 * subscription plans, starts purchases and tells the screens how they end, and keeps
 * PremiumHelper's state to what the store reports as owned.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    /** How purchases end, on the main thread. onPayError gets a string resource to show. */
    public interface BillingListener {
        void onPayError(int startPayRet);

        /**
         * Called once for each product of each purchased purchase; this class only ever passes
         * true.
         */
        void onSubscribeResult(boolean isSub, String productId);

        /**
         * startPayRet here is the raw response code of opening the flow, heard right after the
         * flow is launched and before the purchase ends.
         */
        void onPayResult(int startPayRet, String productId);
    }

    private static final String TAG = "BillingManager";

    /**
     * Eager singleton: every screen shares its map, listeners and client.
     */
    private static final BillingManager INSTANCE = new BillingManager();

    /**
     * Filled by store callbacks and read by startPurchase and getSkuDetailsMap. Entries are only
     * added or replaced, never removed.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so a listener can be removed while the list is being walked to notify.
     */
    private final List<BillingListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Null until initialize; used for string lookups and PremiumHelper.
     */
    private Context context;
    /**
     * Null until initialize; refreshSkuDetails and startPurchase check for that before using it.
     */
    private BillingClient billingClient;

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /** Connects to the store; once connected, the plans' details and the owned purchases load. */
    public void initialize(Context context) {
        // The application context, so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
        // The Play Store's billing service can't be had here: its stand-in answers in its place.
        billingClient = new PlayStoreBillingClient(this);
        // The result of connecting arrives in onBillingSetupFinished.
        billingClient.startConnection(this);
    }

    /** The store details loaded so far, by product id. */
    public Map<String, SkuDetails> getSkuDetailsMap() {
        return skuDetailsMap;
    }

    /** Loads the plans' details when none are loaded yet, or always when forced. */
    public void refreshSkuDetails(boolean force) {
        // Before initialize, a refresh does nothing.
        if (billingClient == null) {
            return;
        }
        if (!billingClient.isReady()) {
            // When the client is not ready, it reconnects instead. On success
            // onBillingSetupFinished loads the details, so even a forced refresh is served that
            // way.
            billingClient.startConnection(this);
        } else if (force || skuDetailsMap.isEmpty()) {
            querySkuDetails(SkuType.SUBS, subscriptionIds(), null);
        }
    }

    /**
     * Opens the store's purchase flow for productId (an in-app product when inApp, else a
     * subscription); listener hears how it ends until removeListener.
     */
    public void startPurchase(final Activity activity, final String productId, final BillingListener listener, boolean inApp) {
        // Added only once, however many purchases it starts; it stays registered after this
        // purchase.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (billingClient == null || !billingClient.isReady()) {
            if (billingClient != null) {
                billingClient.startConnection(this);
            }
            // The screen hears of the failure at once. The reconnect started here does not retry
            // this purchase.
            listener.onPayError(R.string.subs_error_unavailable);
            return;
        }
        // Details already loaded, by setup or an earlier query, skip a second query.
        if (skuDetailsMap.containsKey(productId)) {
            launchPurchase(activity, skuDetailsMap.get(productId), listener);
            return;
        }
        // inApp only picks the product type of the query. The callback runs whatever the query
        // gives, so a failed query or an unknown id ends in item_unavailable.
        querySkuDetails(inApp ? SkuType.INAPP : SkuType.SUBS, Collections.singletonList(productId), new Runnable() {
            @Override
            public void run() {
                SkuDetails details = skuDetailsMap.get(productId);
                if (details != null) {
                    launchPurchase(activity, details, listener);
                } else {
                    listener.onPayError(R.string.subs_error_item_unavailable);
                }
            }
        });
    }

    public void removeListener(BillingListener listener) {
        listeners.remove(listener);
    }

    private void launchPurchase(Activity activity, SkuDetails details, BillingListener listener) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        int responseCode = billingClient.launchBillingFlow(activity, params).getResponseCode();
        // OK here means the flow was shown, not that payment succeeded; the payment's outcome
        // comes later through onPurchasesUpdated.
        listener.onPayResult(responseCode, details.getSku());
        if (responseCode != BillingResponseCode.OK) {
            // Only this listener hears this error, while errors in onPurchasesUpdated go to every
            // listener.
            listener.onPayError(errorMessage(responseCode));
        }
    }

    private List<String> subscriptionIds() {
        // The three plan ids come from string resources, in weekly, monthly, yearly order.
        return Arrays.asList(context.getString(R.string.subs_weekly_id),
                context.getString(R.string.subs_monthly_id), context.getString(R.string.subs_yearly_id));
    }

    private void querySkuDetails(String skuType, List<String> ids, final Runnable then) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(ids).build();
        // then runs whether the query succeeded or not, so callers look the id up again and do not
        // assume it loaded.
        billingClient.querySkuDetailsAsync(params, (result, detailsList) -> {
            if (result.getResponseCode() == BillingResponseCode.OK && detailsList != null) {
                for (SkuDetails details : detailsList) {
                    skuDetailsMap.put(details.getSku(), details);
                }
            } else {
                Log.w(TAG, "Store details not loaded: " + result.getDebugMessage());
            }
            if (then != null) {
                then.run();
            }
        });
    }

    /** Sets premium to whether the store reports a subscription owned, and tells of those owned. */
    private void queryPurchases() {
        billingClient.queryPurchasesAsync(SkuType.SUBS, (result, purchases) -> {
            if (result.getResponseCode() != BillingResponseCode.OK) {
                Log.w(TAG, "Purchases not loaded: " + result.getDebugMessage());
                return;
            }
            boolean owned = false;
            for (Purchase purchase : purchases) {
                // Premium holds when any subscription is PURCHASED; pending ones don't count, and
                // an empty list sets it false.
                owned |= purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
            }
            // Set before handlePurchase because handlePurchase can only set the flag true; this
            // line alone can clear it.
            PremiumHelper.setPremium(context, owned);
            for (Purchase purchase : purchases) {
                // Owned purchases also go through handlePurchase, so listeners hear of them again
                // and any still unacknowledged are acknowledged on each setup.
                handlePurchase(purchase);
            }
        });
    }

    private void handlePurchase(Purchase purchase) {
        // A pending purchase is skipped until the store reports it again as purchased.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        PremiumHelper.setPremium(context, true);
        // The store refunds purchases left unacknowledged, so each new one is acknowledged. A
        // failure is only logged, and the next queryPurchases tries again.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, result -> {
                if (result.getResponseCode() != BillingResponseCode.OK) {
                    Log.w(TAG, "Purchase not acknowledged: " + result.getDebugMessage());
                }
            });
        }
        for (String sku : purchase.getSkus()) {
            for (BillingListener listener : listeners) {
                listener.onSubscribeResult(true, sku);
            }
        }
    }

    /**
     * Maps a response code to a message resource. USER_CANCELED gives subs_pay_cancelled, the four
     * connection codes share subs_error_unavailable, and any other code, such as DEVELOPER_ERROR,
     * gives subs_pay_failed.
     */
    private static int errorMessage(int responseCode) {
        switch (responseCode) {
            case BillingResponseCode.USER_CANCELED:
                return R.string.subs_pay_cancelled;
            case BillingResponseCode.ITEM_UNAVAILABLE:
                return R.string.subs_error_item_unavailable;
            case BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingResponseCode.SERVICE_TIMEOUT:
            case BillingResponseCode.BILLING_UNAVAILABLE:
                return R.string.subs_error_unavailable;
            default:
                return R.string.subs_pay_failed;
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // A fresh connection loads both the plans' details and the owned purchases.
        if (result.getResponseCode() == BillingResponseCode.OK) {
            querySkuDetails(SkuType.SUBS, subscriptionIds(), null);
            queryPurchases();
        } else {
            Log.w(TAG, "Billing not set up: " + result.getDebugMessage());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The next refresh or purchase connects again.
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int responseCode = result.getResponseCode();
        // A finished purchase reaches every registered listener, not only the one that started it.
        if (responseCode == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already owned: owned purchases are reloaded so that premium and the listeners catch
            // up, and no error is reported.
            queryPurchases();
        } else {
            // Every other code, cancellation included, reaches every registered listener as
            // onPayError.
            for (BillingListener listener : listeners) {
                listener.onPayError(errorMessage(responseCode));
            }
        }
    }
}
