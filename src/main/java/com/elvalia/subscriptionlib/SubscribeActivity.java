/*
 * Shows weekly, monthly and yearly subscription offers priced from the billing manager's SKU
 * details, and starts a purchase when an offer is tapped. onCreate binds views through initViews
 * and reads product ids from string resources. It then fills each price label whose SKU is
 * present, adding struck-out comparison totals from formatPrice to the monthly and yearly labels.
 * canShowDialog is true only between onResume and onPause, and it gates the error dialog in
 * onPayError. A subscription confirmed by PremiumHelper finishes with result -2, the one-time
 * option finishes with RESULT_OK, and onDestroy removes this billing listener.
 */
package com.elvalia.subscriptionlib;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.common.premium.PremiumHelper;
import app.common.subscription.R;
import app.common.subscription.billing.BillingManager;
import app.common.subscription.util.PriceUtils;
import com.android.billingclient.api.SkuDetails;

import java.math.BigDecimal;
import java.util.Map;

public class SubscribeActivity extends AppCompatActivity implements View.OnClickListener, BillingManager.BillingListener {

    /**
     * Assigned in initViews; weekButton is the btn_week view and carries the trial label set in
     * onCreate.
     */
    public TextView weekButton;
    public TextView monthlyPriceView;
    public TextView yearlyPriceView;
    public TextView weeklyPriceView;

    public TextView subDescription;

    /**
     * Written by onResume and onPause and read only by isActiveForDialog.
     */
    public boolean canShowDialog = false;

    /**
     * Product ids read from string resources in onCreate; onCreate uses them as keys into the SKU
     * map and onClick passes them to startPurchase.
     */
    public String weeklyId;
    public String monthlyId;
    public String yearlyId;

    /**
     * Renders getPriceAmountMicros() times count divided by 1,000,000, rounded half-up to two
     * places, after the symbol taken from getPrice(). For example, 2,990,000 micros and count 52
     * give 155.48. The division runs in float, so only about seven significant digits survive
     * before rounding.
     */
    public final String formatPrice(SkuDetails item, int count) {
        String currency = PriceUtils.getCurrencySymbol(item.getPrice());
        // The product is taken in long, then cast to float. BigDecimal.valueOf widens the float to
        // double and uses its decimal string, so 155.48f arrives as 155.47999572753906 and
        // setScale below turns it back into 155.48.
        BigDecimal price = BigDecimal.valueOf((float) (item.getPriceAmountMicros() * count) / (1000f * 1000f));
        price = price.setScale(2, BigDecimal.ROUND_HALF_UP);

        String result = currency;
        result += price.toString();

        return result;
    }

    /**
     * Must run after setContentView. Registers this activity as click listener on the three price
     * views, btn_week, close and tv_one_time, which are exactly the ids onClick handles; btn_week
     * is looked up a second time for its listener.
     */
    public final void initViews() {
        weekButton = findViewById(R.id.btn_week);
        weeklyPriceView = findViewById(R.id.tv_weekly_price);
        monthlyPriceView = findViewById(R.id.tv_monthly_price);
        yearlyPriceView = findViewById(R.id.tv_yearly_price);

        subDescription = findViewById(R.id.sub_des);

        weeklyPriceView.setOnClickListener(this);
        monthlyPriceView.setOnClickListener(this);
        yearlyPriceView.setOnClickListener(this);

        findViewById(R.id.btn_week).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.tv_one_time).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        canShowDialog = true;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so from here on isActiveForDialog returns false.
        canShowDialog = false;
        super.onPause();
    }

    /**
     * Dialogs may only appear while canShowDialog is set (from onResume to onPause). From Lollipop
     * on, a destroyed activity also blocks them.
     */
    public final boolean isActiveForDialog() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (canShowDialog && !isDestroyed()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (canShowDialog) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed: no enter animation, and anim_bottom_out for the leaving
        // screen. The close button routes here too, so it gets the same exit.
        overridePendingTransition(0, R.anim.anim_bottom_out);
    }

    @Override
    public void onClick(View v) {
        // Each purchase passes this activity both as host and as billing listener, so results
        // return through the BillingListener methods below. The weekly price text and btn_week buy
        // the same product.
        final int id = v.getId();
        if (id == R.id.close) {
            // close screen
            onBackPressed();
        } else if (id == R.id.btn_week || id == R.id.tv_weekly_price) {
            BillingManager.getInstance().startPurchase(this, weeklyId, this, false);
        } else if (id == R.id.tv_monthly_price) {
            BillingManager.getInstance().startPurchase(this, monthlyId, this, false);
        } else if (id == R.id.tv_yearly_price) {
            BillingManager.getInstance().startPurchase(this, yearlyId, this, false);
        } else if(id == R.id.tv_one_time) {
            // The one-time option skips buying and returns RESULT_OK with an empty intent.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscribe);
        initViews();

        // get trial info
        int days = 3;
        // Defaults to 3 when the extra is absent; used only when the weekly SKU has no usable
        // trial period.
        days = getIntent().getIntExtra("trial_days_count", days);
        long freeTrialDays = days;

        // The map is read right after the refresh call, so the labels reflect what it holds at
        // this moment; a product missing from it leaves its view with the layout's text. The map
        // must be non-null, since get is called on it unchecked.
        BillingManager.getInstance().refreshSkuDetails(false);
        final Map<String, SkuDetails> subsItemsMap = BillingManager.getInstance().getSkuDetailsMap();

        final String rawSubDescription = SubscribeActivity.this.getString(R.string.sub_pic);
        final String boldDescription = SubscribeActivity.this.getString(R.string.subs_no_ads);
        // The accent color runs from the first occurrence of the subs_no_ads text to the end of
        // sub_pic, so sub_pic must contain that text; an indexOf of -1 would make setSpan throw.
        Spannable subColorDes = new SpannableString(rawSubDescription);
        subColorDes.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(SubscribeActivity.this.getBaseContext(), R.color.colorAccent)),
                rawSubDescription.indexOf(boldDescription),
                rawSubDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subDescription.setText(subColorDes, TextView.BufferType.SPANNABLE);

        weeklyId = SubscribeActivity.this.getResources().getString(R.string.subs_weekly_id);
        monthlyId = SubscribeActivity.this.getResources().getString(R.string.subs_monthly_id);
        yearlyId = SubscribeActivity.this.getResources().getString(R.string.subs_yearly_id);

        // Empty until the weekly SKU fills them, so without it the monthly label's comparison
        // argument is empty.
        String priceWeekly = "";
        String priceYearly = "";

        SkuDetails weekItem = subsItemsMap.get(weeklyId);
        if (weekItem != null) {
            String weekPrice = weekItem.getPrice();
            String weeklyPriceText = getString(R.string.sub_weekly, weekPrice);
            weeklyPriceView.setText(weeklyPriceText);

            String trialName = weekItem.getFreeTrialPeriod();
            // The number in the trial period ("P14D" gives 14) is shown as the trial count. A null or
            // one-character value falls back to trial_days_count.
            if (trialName != null && trialName.length() > 1) {
                String freeTrialDaysUnit = trialName.substring(1, trialName.length() - 1) + " " + getString(R.string.free);
                weekButton.setText(freeTrialDaysUnit);
            } else {
                String freeTrialDaysUnit = freeTrialDays + " " + getString(R.string.free);
                weekButton.setText(freeTrialDaysUnit);
            }

            // These are the struck-out comparisons: 4 weeks against the monthly price and 52 weeks
            // against the yearly one. For example, 2,990,000 micros give 11.96 and 155.48.
            priceWeekly = formatPrice(weekItem, 4);
            priceYearly = formatPrice(weekItem, 52);
        }

        SkuDetails monthlyItem = subsItemsMap.get(monthlyId);
        if (monthlyItem != null) {
            String monthlyPrice = monthlyItem.getPrice();
            String monthlyAllPrice = priceWeekly;

            String result = getString(R.string.sub_monthly, monthlyPrice, monthlyAllPrice);
            SpannableString spanText = new SpannableString(result);

            // The strike covers the text between the first '(' and the first ')' of the formatted
            // sub_monthly string, so the template must wrap the comparison price in parentheses.
            spanText.setSpan(
                    new StrikethroughSpan(),
                    result.indexOf("(") + 1,
                    result.indexOf(")"),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            monthlyPriceView.setText(spanText);

            // This runs after the weekly block, so when a monthly item exists the yearly
            // comparison becomes 12 months. For example, 9,990,000 micros give 119.88.
            priceYearly = formatPrice(monthlyItem, 12);
        }

        SkuDetails yearlyItem = subsItemsMap.get(yearlyId);
        if (yearlyItem != null) {
            String yearlyPrice = yearlyItem.getPrice();
            // The yearly comparison is 12 monthly prices if the monthly SKU exists, else 52 weekly
            // prices, else empty.
            String yearlyAllPrice = priceYearly;

            String result = getString(R.string.sub_yearly, yearlyPrice, yearlyAllPrice);
            SpannableString spanText = new SpannableString(result);

            spanText.setSpan(
                    new StrikethroughSpan(),
                    result.indexOf("(") + 1,
                    result.indexOf(")"),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            yearlyPriceView.setText(spanText);
        }

        // The hide_on_time_ad extra hides the one-time offer row; its default of false keeps the
        // row.
        boolean hideOTA = getIntent().getBooleanExtra("hide_on_time_ad", false);
        if (hideOTA) findViewById(R.id.ll_one_time_ad).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from the billing manager after the platform teardown.
        BillingManager.getInstance().removeListener(this);
    }

    @Override
    public void onPayError(int startPayRet) {
        if (isActiveForDialog()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SubscribeActivity.this);
            // setMessage(int) treats startPayRet as a string resource id, so error codes passed
            // here must be resource ids.
            builder.setMessage(startPayRet);
            builder.setPositiveButton(R.string.sure, null);
            AlertDialog dialog = builder.show();
            // getButton returns the button only once the dialog is shown, so the color is applied
            // after show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_posi));
        }
    }

    @Override
    public void onSubscribeResult(boolean isSub, String productId) {
        // Finishing needs a product id, a positive result and PremiumHelper's confirmation;
        // otherwise the screen stays open. The caller receives result code -2 with the boolean
        // extra sub set to true.
        if (productId != null && isSub) {
            if (PremiumHelper.isPremium(getApplicationContext())) {
                Intent intent = new Intent();
                intent.putExtra("sub", true);
                setResult(-2, intent);
                finish();
            }
        }
    }

    /**
     * Purchase progress is ignored; only errors and subscription results affect this screen.
     */
    @Override
    public void onPayResult(int startPayRet, String productId) {

    }
}
