package com.elvalia.adlib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A native ad for dialogs: loaded once it is made, then shown in whatever container a dialog
 * gives, laid out by the given layout (a NativeAdView with an ad_headline text), or by the
 * default layout when the given one is -1.
 */
public class AdNativeDialog {

    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    private final int defaultLayoutRes;
    private final AdLoader adLoader;
    private NativeAd nativeAd;
    private Runnable onNativeAdLoaded;

    public AdNativeDialog(Activity activity, int defaultLayoutRes) {
        this.defaultLayoutRes = defaultLayoutRes;
        this.adLoader = new AdLoader.Builder(activity, AD_UNIT_ID)
                .forNativeAd(ad -> {
                    nativeAd = ad;
                    if (onNativeAdLoaded != null) onNativeAdLoaded.run();
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void setOnNativeAdLoaded(Runnable onNativeAdLoaded) {
        this.onNativeAdLoaded = onNativeAdLoaded;
    }

    /** Reports the ad at once when it is loaded already, else loads one. */
    public void loadNativeAd(AppCompatActivity activity, ViewGroup container, int layoutRes) {
        if (nativeAd != null) {
            if (onNativeAdLoaded != null) onNativeAdLoaded.run();
        } else {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showNativeAd(AppCompatActivity activity, ViewGroup container, int layoutRes) {
        int layout = layoutRes != -1 ? layoutRes : defaultLayoutRes;
        if (nativeAd == null || layout == -1 || activity.isFinishing()) {
            return;
        }
        NativeAdView adView = (NativeAdView) LayoutInflater.from(activity).inflate(layout, container, false);
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
        container.removeAllViews();
        container.addView(adView);
    }
}
