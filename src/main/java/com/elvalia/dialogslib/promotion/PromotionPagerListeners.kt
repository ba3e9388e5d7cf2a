package com.elvalia.dialogslib.promotion

import android.animation.ArgbEvaluator
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/** Gives [view] the colour of the page shown, blending the two colours while a page moves. */
class PromotionBackgroundListener(
    private val view: View,
    private val colors: ArrayList<Int>
) : ViewPager.SimpleOnPageChangeListener() {

    private val evaluator = ArgbEvaluator()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val from = colors.getOrNull(position) ?: return
        val to = colors.getOrNull(position + 1) ?: from
        view.setBackgroundColor(evaluator.evaluate(positionOffset, from, to) as Int)
    }
}

/** Shows in [textView] the text of the page selected. */
class PromotionTextListener(
    private val textView: TextView,
    private val texts: ArrayList<String>
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        texts.getOrNull(position)?.let { textView.text = it }
    }
}
