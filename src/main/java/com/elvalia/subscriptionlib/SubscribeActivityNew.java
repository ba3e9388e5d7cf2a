/*
 * Builds a subscription screen at runtime from a JSON layout, taken from the Remote Config key
 * subscription_layout_json or else from the asset subscribe_layout.json. onCreate reads the
 * product ids and starts the fetch. Its completion callback picks the source and calls
 * loadLayoutJson, which builds the view tree with JsonViewFactory, takes the ViewHolder from the
 * root's tag, wires clicks, fills prices from billing SKU details and sets the content view. Until
 * that happens the activity has no content view and viewHolder stays null, which onClick
 * tolerates. A subscription confirmed by PremiumHelper finishes with result 1908.
 */
package com.elvalia.subscriptionlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.common.jsonview.JsonViewFactory;
import app.common.jsonview.JsonViewId;
import app.common.premium.PremiumHelper;
import app.common.subscription.R;
import app.common.subscription.billing.BillingManager;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeActivityNew extends AppCompatActivity implements View.OnClickListener, BillingManager.BillingListener {
    /**
     * Read from string resources in onCreate before the fetch starts, so they are set by the time
     * loadLayoutJson uses them as SKU map keys.
     */
    public String monthlyId;
    public String yearlyId;

    /**
     * True only between onResume and onPause; read by isActiveForDialog.
     */
    public boolean canShowDialog = false;

    public FirebaseRemoteConfig remoteConfig;
    /**
     * Null until loadLayoutJson builds a view whose tag holds a ViewHolder; each load replaces it.
     */
    public ViewHolder viewHolder;

    @Override
    public void onResume() {
        super.onResume();
        canShowDialog = true;
    }

    @Override
    public void onPause() {
        canShowDialog = false;
        super.onPause();
    }

    /**
     * Dialogs may open only while the activity is resumed and, from Lollipop on, not once it is
     * destroyed.
     */
    public final boolean isActiveForDialog() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (canShowDialog && !isDestroyed()) {
                return true;
            } else {
                return false;
            }
        } else {
            return canShowDialog;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.anim_bottom_out);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by getId, so holder views need distinct ids. The checks run close,
        // then monthly, then yearly, and the first match returns, so with equal ids the earlier
        // branch wins.
        final int id = v.getId();
        if (viewHolder != null) {
            if (viewHolder.closeView != null) {
                if(id == viewHolder.closeView.getId()) {
                    onBackPressed();
                    return;
                }
            }
        }

        if (viewHolder != null) {
            if (viewHolder.monthlyPriceView != null) {
                if (id == viewHolder.monthlyPriceView.getId()) {
                    BillingManager.getInstance().startPurchase(SubscribeActivityNew.this, monthlyId, this, false);
                    return;
                }
            }
        }

        if (viewHolder != null) {
            // The yearly price text and btn_year both buy the yearly product; either may be absent
            // from the layout.
            if (viewHolder.yearlyPriceView != null || viewHolder.yearButton != null) {
                if ((viewHolder.yearlyPriceView != null && id == viewHolder.yearlyPriceView.getId())
                        || (viewHolder.yearButton != null && id == viewHolder.yearButton.getId())) {
                    BillingManager.getInstance().startPurchase(SubscribeActivityNew.this, yearlyId, this, false);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        monthlyId = SubscribeActivityNew.this.getResources().getString(R.string.subs_monthly_id);
        yearlyId = SubscribeActivityNew.this.getResources().getString(R.string.subs_yearly_id);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder configSettingsBuilder =
                new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false);

        FirebaseRemoteConfigSettings remoteConfigSettings = configSettingsBuilder.build();
        remoteConfig.setConfigSettings(remoteConfigSettings);

        // fetch(seconds) reuses values fetched less than six hours ago instead of contacting the
        // server.
        long cacheExpiration = 6 * 60 * 60; // 6 hours in seconds

        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Listeners added without an executor run on the main thread, so
                        // loadLayoutJson can set the content view from here.
                        if (task.isSuccessful()) {
                            Log.e("FIREBASE", "success");
                            // Activation must come before getString, or the key would still read
                            // the previously active value.
                            remoteConfig.activateFetched();

                            // When the fetch succeeds, an empty or absent remote value falls back
                            // to the asset.
                            String layoutJson = remoteConfig.getString("subscription_layout_json");
                            if (layoutJson != null && !layoutJson.isEmpty()) {
                                loadLayoutJson(layoutJson);
                            } else {
                                final String localData = readAssetFile("subscribe_layout.json", SubscribeActivityNew.this);
                                if (localData != null && !localData.isEmpty()) {
                                    loadLayoutJson(localData);
                                }
                            }

                        } else {
                            // A failed fetch goes straight to the asset; if the asset is missing
                            // or empty, nothing is loaded and the screen stays blank.
                            Log.e("FIREBASE", "error");
                            final String localData = readAssetFile("subscribe_layout.json", SubscribeActivityNew.this);
                            if (localData != null && !localData.isEmpty()) {
                                loadLayoutJson(localData);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance().removeListener(this);
    }

    /**
     * Unparseable JSON is logged and leaves the content view unset. A parsed object always
     * replaces the content view, even when the tag yields no holder.
     */
    public final void loadLayoutJson(final String layoutJson) {
        JSONObject jsonObj = null;

        try {
            jsonObj = new JSONObject(layoutJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObj != null) {
            // The factory receives ViewHolder.class, and the root's tag is cast to it. A null tag
            // skips wiring and price filling, but the view is still shown below.
            final View viewFromJson = JsonViewFactory.createView(SubscribeActivityNew.this, jsonObj, ViewHolder.class);
            viewHolder = (ViewHolder) viewFromJson.getTag();
            if(viewHolder != null) {
                if(viewHolder.closeView != null) {
                    viewHolder.closeView.setOnClickListener(SubscribeActivityNew.this);
                }

                if(viewHolder.monthlyPriceView != null) {
                    viewHolder.monthlyPriceView.setOnClickListener(SubscribeActivityNew.this);
                }

                if(viewHolder.yearlyPriceView != null) {
                    viewHolder.yearlyPriceView.setOnClickListener(SubscribeActivityNew.this);
                }

                if(viewHolder.yearButton != null) {
                    viewHolder.yearButton.setOnClickListener(SubscribeActivityNew.this);
                }

                // get trial info
                int days = 3;
                // Defaults to 3 when the extra is absent; used only when the yearly SKU has no
                // usable trial period.
                days = getIntent().getIntExtra("trial_days_count", days);
                long freeTrialDays = days;

                // As in the other screen, the map is read right after the refresh call and must be
                // non-null.
                BillingManager.getInstance().refreshSkuDetails(false);
                final Map<String, SkuDetails> subsItemsMap = BillingManager.getInstance().getSkuDetailsMap();

                SkuDetails monthlyItem = subsItemsMap.get(monthlyId);
                if(viewHolder.monthlyPriceView != null) {
                    if(monthlyItem != null) {
                        // The layout's own text is the format template: "Buy %s" with price
                        // "$9.99" gives "Buy $9.99". Without the SKU, the text becomes
                        // R.string.buy.
                        String buyMonthly = viewHolder.monthlyPriceView.getText().toString();
                        String monthlyPrice = monthlyItem.getPrice();
                        viewHolder.monthlyPriceView.setText(String.format(buyMonthly, monthlyPrice));
                    } else {
                        viewHolder.monthlyPriceView.setText(getResources().getString(R.string.buy));
                    }
                }

                SkuDetails yearlyItem = subsItemsMap.get(yearlyId);
                if(viewHolder.yearlyPriceView != null) {
                    if(yearlyItem != null) {
                        String buyYearly = viewHolder.yearlyPriceView.getText().toString();
                        String yearlyPrice = yearlyItem.getPrice();
                        // The empty second argument lets templates with two placeholders format;
                        // String.format ignores any unused extra arguments.
                        viewHolder.yearlyPriceView.setText(String.format(buyYearly, yearlyPrice, ""));

                        // yearButton is dereferenced unchecked in this branch, so a layout with a
                        // yearly price view and a yearly SKU must also define btn_year. For "P7D"
                        // the template receives "7".
                        String trialName = yearlyItem.getFreeTrialPeriod();
                        if (trialName != null && trialName.length() > 1) {
                            // The same template gets the period's number as text here and a long
                            // below, so its placeholder must accept both, such as %s. A %d would
                            // throw on the text.
                            String freeTrialDaysUnit = String.format(viewHolder.yearButton.getText().toString(), trialName.substring(1, trialName.length() - 1));
                            viewHolder.yearButton.setText(freeTrialDaysUnit);
                        } else {
                            // A null or one-character trial period uses trial_days_count instead.
                            String freeTrialDaysUnit = String.format(viewHolder.yearButton.getText().toString(), freeTrialDays);
                            viewHolder.yearButton.setText(freeTrialDaysUnit);
                        }
                    } else {
                        if(viewHolder.yearButton != null) {
                            viewHolder.yearButton.setText(getResources().getString(R.string.buy));
                        }

                        // Without a yearly SKU the price view turns INVISIBLE, keeping its space
                        // in the layout.
                        viewHolder.yearlyPriceView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // The root fills the window in both directions.
            viewFromJson.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

            setContentView(viewFromJson);
        } else {
            Log.e("Json2View", "Could not load valid json file");
        }
    }

    /**
     * Lines are joined without separators, which JSON tolerates because line breaks there can only
     * be whitespace between tokens. Any failure, such as a missing asset, is logged and returns
     * what was read so far, so a missing file yields an empty string that callers skip. Decoding
     * uses the platform default charset.
     */
    public final String readAssetFile(final String fileName, Context context) {
        InputStreamReader is = null;
        BufferedReader reader = null;

        final StringBuilder fileData = new StringBuilder();
        String line;

        InputStream assetStream = null;
        try {
            assetStream = context.getResources().getAssets().open(fileName);
            is = new InputStreamReader(assetStream);
            reader = new BufferedReader(is);
            while ((line = reader.readLine()) != null) {
                fileData.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (assetStream != null) {
                    assetStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return fileData.toString();
    }

    @Override
    public void onPayError(int startPayRet) {
        if (isActiveForDialog()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SubscribeActivityNew.this);
            // setMessage(int) takes startPayRet as a string resource id.
            builder.setMessage(startPayRet);
            builder.setPositiveButton(R.string.sure, null);
            AlertDialog dialog = builder.show();
            // The button exists only after show(), so the color is set afterwards.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_posi));
        }
    }

    @Override
    public void onSubscribeResult(boolean isSub, String productId) {
        if (productId != null && isSub) {
            if (PremiumHelper.isPremium(getApplicationContext())) {
                Intent intent = new Intent();
                intent.putExtra("sub", true);
                // Result code 1908 with the sub extra set to true tells the caller that the
                // subscription succeeded.
                setResult(1908, intent);
                finish();
            }
        }
    }

    /**
     * Purchase progress is ignored here.
     */
    @Override
    public void onPayResult(int startPayRet, String productId) {

    }

    /**
     * Each field receives the view whose JSON id matches its annotation; the activity treats every
     * field as possibly null except yearButton once a yearly SKU is present.
     */
    public static class ViewHolder {
        @JsonViewId(id = "close")
        public View closeView;

        @JsonViewId(id = "tv_monthly_price")
        public AppCompatTextView monthlyPriceView;

        @JsonViewId(id = "tv_yearly_price")
        public AppCompatTextView yearlyPriceView;

        @JsonViewId(id = "btn_year")
        public AppCompatTextView yearButton;
    }
}
