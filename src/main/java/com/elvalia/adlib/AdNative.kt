package com.elvalia.adlib

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * One native ad: loading starts when it is made, [nativeLoaded] is told when the ad is there,
 * and [showNativeAd] puts it into the native_ad_container of the given screen (nothing happens
 * before the ad has loaded or on a screen without that container).
 */
class AdNative @JvmOverloads constructor(context: Context, adUnitId: String = NATIVE_AD_UNIT_ID) {

    var nativeLoaded: (() -> Unit)? = null

    private var nativeAd: NativeAd? = null

    init {
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                nativeAd = ad
                nativeLoaded?.invoke()
            }
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun showNativeAd(activity: AppCompatActivity) {
        val ad = nativeAd ?: return
        val container = activity.findViewById<ViewGroup>(R.id.native_ad_container) ?: return
        val headline = TextView(activity).apply {
            text = ad.headline
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5))
        }
        val adView = NativeAdView(activity)
        adView.addView(headline)
        adView.setHeadlineView(headline)
        adView.setNativeAd(ad)
        container.removeAllViews()
        container.addView(adView)
    }

    companion object {
        const val NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110"
    }
}
