// Stand-in for the Play Store's billing service behind Play Billing's BillingClient (the store
// can't be had here): the store's details come from play_store_skus.json beside this file, and it
// always answers unpaid: a purchase flow ends cancelled and nothing is owned. It answers on the
// main thread, as the real client does. Only the calls that the app makes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PlayStoreBillingClient extends BillingClient {

    private static final String STORE_FILE = "play_store_skus.json";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    public PlayStoreBillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static JSONArray readStore() throws IOException, JSONException {
        try (InputStream in = PlayStoreBillingClient.class.getResourceAsStream(STORE_FILE)) {
            if (in == null) throw new IOException(STORE_FILE + " not found");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Connection here always succeeds with OK on the next main-looper turn; the real
        // BillingClient can report failures such as BILLING_UNAVAILABLE.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        mainHandler.post(() -> {
            if (!ready) {
                listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
                return;
            }
            List<SkuDetails> found = new ArrayList<>();
            try {
                JSONArray store = readStore();
                for (int i = 0; i < store.length(); i++) {
                    JSONObject item = store.getJSONObject(i);
                    if (item.getString("type").equals(params.getSkuType())
                            && params.getSkusList().contains(item.getString("productId"))) {
                        found.add(new SkuDetails(item.toString()));
                    }
                }
            } catch (IOException | JSONException e) {
                listener.onSkuDetailsResponse(result(BillingResponseCode.ERROR, e.toString()), null);
                return;
            }
            listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found);
        });
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        // The flow opens and the buyer backs out of it: nothing is bought.
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "cancelled"), null));
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        mainHandler.post(() -> listener.onQueryPurchasesResponse(ready
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), new ArrayList<>()));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Nothing is ever owned here, so there is nothing to acknowledge.
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                result(BillingResponseCode.ITEM_NOT_OWNED, "not owned")));
    }

    // The app makes none of the calls below.

    @Override
    public int getConnectionState() {
        // Throws here, where the real BillingClient returns one of its ConnectionState values.
        throw new UnsupportedOperationException();
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Throws here, where the real client returns a BillingResult saying whether the feature is
        // supported.
        throw new UnsupportedOperationException();
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
                                                  PriceChangeConfirmationListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        throw new UnsupportedOperationException();
    }
}
