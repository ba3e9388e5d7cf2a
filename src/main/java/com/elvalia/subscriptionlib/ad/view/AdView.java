/*
 * Shows a Google Mobile Ads banner inside a 320x50 RelativeLayout that is centred horizontally.
 * Building the view starts a thread that waits one second and then calls loadNextAd. That method
 * posts work to UiHandler.handler, which issues a new AdRequest through getAdmobView, attaches the
 * banner as the only child and sets adLoaded. While the window is visible, a Timer calls
 * loadNextAd again at a fixed rate, and the Timer is cancelled when the window is hidden.
 */
package com.elvalia.subscriptionlib.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.library.subscription.ui.thread.UiHandler;

import java.util.Timer;
import java.util.TimerTask;

public class AdView extends RelativeLayout {

    public static final String TAG = AdView.class.getSimpleName();

    public com.google.android.gms.ads.AdView admobView;
    public boolean adLoaded = false;

    public Timer refreshTimer;
    public int refreshIntervalMs = 20000;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float density = AdSize.density;
        // The size is 320 by 50 scaled by AdSize.density, so a density of 2.0 gives 640 by 100
        // pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (320 * density), (int) (50 * density));


        // Set the RelativeLayout properties.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setLayoutParams(lp);

        admobView = new com.google.android.gms.ads.AdView(context);


        //对Admob广告进行延时加载
        startDelayedLoad();
    }

    /**
     * Loads on a background thread after a one-second delay, unless an ad has already been loaded.
     */
    public final void startDelayedLoad() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // This flag is read only before the sleep, and loadNextAd never reads it, so timer
                // refreshes keep running after it is set.
                if (adLoaded) {
                    return;
                }

                try {
                    Thread.sleep(1000L);
                } catch (Throwable e) {
                    // ignore
                }

                loadNextAd();
            }
        }).start();


    }

    public final void loadNextAd() {
        try {

            // View changes are queued on UiHandler.handler instead of running on the caller's
            // thread, which is the starter thread or the Timer thread.
            UiHandler.handler.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Each call sends a fresh AdRequest, so every refresh reloads the same
                        // admobView.
                        final View view = getAdmobView();

                        if (view == null) return;

                        // On a refresh the banner is already a child, so only loadAd runs again
                        // and the layout is left unchanged.
                        boolean alreadyAdded = false;
                        for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
                            View childView = getChildAt(childIndex);
                            if (view == childView) {
                                alreadyAdded = true;
                            }
                        }

                        if (!alreadyAdded) {
                            // A View can have only one parent, so the banner is detached from any
                            // other parent before addView, which would otherwise throw
                            // IllegalStateException.
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }

                            AdView.this.removeAllViews();
                            AdView.this.addView(view);
                        }
                        // This is set once the request is issued and the banner is attached, not
                        // when an ad is actually returned.
                        adLoaded = true;
                    } catch (Throwable e) {
                        Log.e(AdView.TAG, "AdView loadNextAd e", e);
                    }
                }

            });

        } catch (Throwable e) {
            Log.e(TAG, "loadNextAd e", e);
        }
    }

    private View getAdmobView() {

        AdRequest adRequest = new AdRequest.Builder().build();
        admobView.loadAd(adRequest);
        return admobView;

    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Any visibility other than VISIBLE, such as INVISIBLE or GONE, stops the refresh timer.
        if (visibility == VISIBLE) {
            try {
                startRefreshTimer();
            } catch (Throwable e) {
                Log.e(AdView.TAG, "error", e);
            }
        } else {
            stopRefreshTimer();
        }

    }

    public final void startRefreshTimer() {
        // The null check stops repeated visibility events from scheduling a second Timer.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshIntervalMs = 20000;

            // The first refresh comes 5000 ms after the window becomes visible, and later ones
            // follow every 20000 ms at a fixed rate.
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    loadNextAd();
                }
            }, 5000L, refreshIntervalMs);
        }
    }

    public final void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // A cancelled Timer cannot be reused, so the field is cleared to let the next start
            // create a new one.
            refreshTimer = null;

        }
    }


}
