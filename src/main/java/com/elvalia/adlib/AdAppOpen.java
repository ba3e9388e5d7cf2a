/*
 * Watches two lifecycles to time app-open ads. Activity callbacks keep currentActivity on the
 * latest started or resumed activity, and the process lifecycle's ON_START calls
 * onMoveToForeground. The ad in appOpenAd is taken and shown there only when the app is returning,
 * no ad is showing, an ad is loaded and an activity is known. After dismissal, the next ad loads.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * App-open ads: one ad is kept loaded and shown over the current activity when the app comes back
 * to the foreground (not on its first start); after it closes the next one is loaded.
 */
public class AdAppOpen implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

    private final Application application;
    private AppOpenAd appOpenAd;
    private Activity currentActivity;
    /**
     * False until the first process ON_START, so the cold start shows no ad.
     */
    private boolean started;
    /**
     * True from show until dismissal, so an ON_START while the ad is up shows no second ad.
     */
    private boolean showing;

    public AdAppOpen(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Loading starts at construction, so an ad can be ready by the first return.
        load();
    }

    private void load() {
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Only success is handled: after a failed load, appOpenAd stays null and
                        // onMoveToForeground returns early.
                        appOpenAd = ad;
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        boolean returning = started;
        started = true;
        if (!returning || showing || appOpenAd == null || currentActivity == null) {
            return;
        }
        AppOpenAd ad = appOpenAd;
        // Cleared before showing, so each loaded ad is shown at most once; the next one comes from
        // load after dismissal.
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                showing = false;
                load();
            }
        });
        showing = true;
        ad.show(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears it, so destroying another activity keeps the current
        // one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
