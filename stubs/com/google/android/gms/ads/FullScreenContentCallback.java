// Stand-in for Google Mobile Ads' full-screen ad callback (see MobileAds.java).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
