/*
 * Fragment version of the subscription screen, offering monthly and yearly plans; instead of
 * finishing an activity, it reports close and a confirmed subscription to the host through
 * SubscribeCallback. onCreateView inflates and binds the views, then onActivityCreated caches the
 * host activity and fills both labels from billing SKU details. Purchases start from the cached
 * activity with this fragment as billing listener, and onDestroy removes it. setListener must be
 * called before the close button is tapped or a subscription completes, since listener is used
 * unchecked.
 */
package com.elvalia.subscriptionlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.premium.PremiumHelper;
import app.common.subscription.R;
import app.common.subscription.billing.BillingManager;
import app.common.subscription.util.PriceUtils;
import com.android.billingclient.api.SkuDetails;

import java.math.BigDecimal;
import java.util.Map;

public class SubscribeFragment extends Fragment implements View.OnClickListener, BillingManager.BillingListener {

    public TextView monthlyPriceView;
    public TextView yearlyPriceView;

    public TextView subDescription;

    public String monthlyId;
    public String yearlyId;

    public SubscribeCallback listener;

    /**
     * Cached in onActivityCreated; purchases, the error dialog and the premium check use it.
     */
    public Activity activity;

    /**
     * Same formula as the activity: getPriceAmountMicros() times count over 1,000,000, rounded
     * half-up to two places. For example, 9,990,000 times 12 gives 119.88.
     */
    public final String formatPrice(SkuDetails item, int count) {
        String currency = PriceUtils.getCurrencySymbol(item.getPrice());
        BigDecimal price = BigDecimal.valueOf((float) (item.getPriceAmountMicros() * count) / (1000f * 1000f));
        price = price.setScale(2, BigDecimal.ROUND_HALF_UP);

        String result = currency;
        result += price.toString();

        return result;
    }

    public void onCloseRequested() {
        listener.onClose();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        // onCreateView has already bound the views by now, so the labels can be set here; the map
        // must be non-null.
        BillingManager.getInstance().refreshSkuDetails(false);
        final Map<String, SkuDetails> subsItemsMap = BillingManager.getInstance().getSkuDetailsMap();

        monthlyId = getResources().getString(R.string.subs_monthly_id);
        yearlyId = getResources().getString(R.string.subs_yearly_id);

        SkuDetails monthlyItem = subsItemsMap.get(monthlyId);
        SkuDetails yearlyItem = subsItemsMap.get(yearlyId);

        // Both labels are filled only when both SKUs exist; otherwise they keep the layout text.
        if (monthlyItem != null && yearlyItem != null) {
            String trialName = yearlyItem.getFreeTrialPeriod();
            String descriptionText = "";
            if (trialName != null && trialName.length() > 1) {
                // A trial period containing W in any case shows 7; otherwise its number is used
                // ("P14D" gives 14). A null or one-character value also shows 7.
                if (trialName.toUpperCase().contains("W")) {
                    String freeTrialDaysUnit = "7" + " " + SubscribeFragment.this.getString(R.string.free);
                    descriptionText = descriptionText.concat(freeTrialDaysUnit);
                } else {
                    String freeTrialDaysUnit = trialName.substring(1, trialName.length() - 1) + " " + SubscribeFragment.this.getString(R.string.free);
                    descriptionText = descriptionText.concat(freeTrialDaysUnit);
                }
            } else {
                String freeTrialDaysUnit = "7" + " " + SubscribeFragment.this.getString(R.string.free);
                descriptionText = descriptionText.concat(freeTrialDaysUnit);
            }

            // The system line separator puts the trial text and the price text on separate lines.
            descriptionText = descriptionText.concat(System.getProperty("line.separator"));

            String yearlyPrice = yearlyItem.getPrice();
            // The comparison is always 12 monthly prices, for example 4,990,000 micros give 59.88,
            // and it is appended in parentheses after the sub_yearly2 text.
            String yearlyAllPrice = formatPrice(monthlyItem, 12);
            String result = getString(R.string.sub_yearly2, yearlyPrice);
            descriptionText = descriptionText.concat(result + " (" + yearlyAllPrice + ")");

            SpannableString spanText = new SpannableString(descriptionText);

            // indexOf finds the first '(', so the free and sub_yearly2 texts must contain no
            // parentheses, or the strike covers the wrong range.
            spanText.setSpan(
                    new StrikethroughSpan(),
                    descriptionText.indexOf("(") + 1,
                    descriptionText.indexOf(")"),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            yearlyPriceView.setText(spanText);

            // The monthly label gets only the monthly price through sub_monthly2, with no
            // comparison.
            monthlyPriceView.setText(getString(R.string.sub_monthly2, monthlyItem.getPrice()));
        }
    }

    @Override
    public void onClick(View v) {
        // Close goes to the host callback; price taps buy through the cached activity, which is
        // null until onActivityCreated.
        final int id = v.getId();
        if (id == R.id.close) {
            onCloseRequested();
        } else if (id == R.id.tv_monthly_price) {
            BillingManager.getInstance().startPurchase(activity, monthlyId, this, false);
        } else if (id == R.id.tv_yearly_price) {
            BillingManager.getInstance().startPurchase(activity, yearlyId, this, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subscription, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from the billing manager before the platform teardown.
        BillingManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Called from onCreateView on the inflated root; registers this fragment on the two price
     * views and close, the ids onClick handles.
     */
    public final void bindViews(View rootView) {
        monthlyPriceView = rootView.findViewById(R.id.tv_monthly_price);
        yearlyPriceView = rootView.findViewById(R.id.tv_yearly_price);

        subDescription = rootView.findViewById(R.id.sub_des);

        monthlyPriceView.setOnClickListener(this);
        yearlyPriceView.setOnClickListener(this);
        rootView.findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onPayError(int startPayRet) {
        // No dialog is shown before onActivityCreated has cached the activity. Here the button
        // text is R.string.ok, and setMessage takes startPayRet as a string resource id.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(startPayRet);
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_posi));
        }
    }

    @Override
    public void onSubscribeResult(boolean isSub, String productId) {
        if (productId != null && isSub) {
            // Needs both activity and listener to be set. A premium-confirmed subscription goes to
            // onSubscribed, and the fragment itself stays.
            if (PremiumHelper.isPremium(activity.getApplicationContext())) {
                listener.onSubscribed();
            }
        }
    }

    public void setListener(SubscribeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPayResult(int startPayRet, String productId) {

    }

    /**
     * Implemented by the host: onClose for the close button, onSubscribed after a
     * premium-confirmed subscription.
     */
    public interface SubscribeCallback {
        void onClose();

        void onSubscribed();
    }
}
