// Stand-in for Google Mobile Ads (no ad network can be had here): serves plain placeholder ads
// without network. Only the members that the app calls, under the SDK's real names.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

}
