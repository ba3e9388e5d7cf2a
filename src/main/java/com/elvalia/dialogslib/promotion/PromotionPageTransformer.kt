package com.elvalia.dialogslib.promotion

import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** A page fades out along [interpolator] as it leaves the centre, and lags behind by a parallax distance. */
class PromotionPageTransformer(
    context: Context,
    private val interpolator: Interpolator
) : ViewPager.PageTransformer {

    private val parallax = context.resources.displayMetrics.density * PARALLAX_DP

    override fun transformPage(page: View, position: Float) {
        val distance = abs(position).coerceAtMost(1f)
        page.alpha = 1f - interpolator.getInterpolation(distance)
        page.translationX = position * parallax
    }

    private companion object {
        const val PARALLAX_DP = 48f
    }
}
