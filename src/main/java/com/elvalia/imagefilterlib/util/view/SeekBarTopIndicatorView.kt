/*
 * Shows a progress label that floats above a seek bar's thumb. updateIndicator works out the
 * thumb's horizontal offset from the seek bar's measured width, the inset padding and its max. It
 * then sets the label text through formatProgress and moves the indicator by setting its margin on
 * the side that matches the layout direction. showIndicator and hideIndicator fade the indicator
 * in or out over 300 ms.
 */
package com.elvalia.imagefilterlib.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar

import com.elvalia.filterdatalib.japper.model.FilterProgressDirection

import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.databinding.ViewSeekbarTopIndicatorBinding

class SeekBarTopIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding: ViewSeekbarTopIndicatorBinding = inflateBinding(
        R.layout.view_seekbar_top_indicator
    )

    private val paddingInset = resources.getDimensionPixelSize(
        R.dimen.paddingInsetSeekbar
    )

    private val indicatorMarginExtra = resources.getDimensionPixelSize(
        R.dimen.seekbarIndicatorMarginExtra
    )

    fun updateIndicator(
        seekBar: SeekBar?,
        progress: Int,
        progressDirection: FilterProgressDirection
    ) {
        // A null seek bar counts as zero width.
        val width = seekBar?.measuredWidth ?: 0
        // Horizontal offset of the thumb within the seek bar's track
        val x = (width - 2f * paddingInset) * progress / (seekBar?.max ?: 0)

        binding.textViewProgress.text = formatProgress(seekBar, progress, progressDirection)

        val parameters = binding.layoutIndicator.layoutParams

        when (layoutDirection) {
            // For example, with width 1000, inset 40, progress 50 and max 100, x is (1000 - 80) *
            // 50 / 100 = 460, so leftMargin is 460 + 20 - indicatorMarginExtra.
            View.LAYOUT_DIRECTION_LTR -> {
                (parameters as ViewGroup.MarginLayoutParams).leftMargin =
                    x.toInt() + (paddingInset / 2f).toInt() - indicatorMarginExtra
            }
            View.LAYOUT_DIRECTION_RTL -> {
                (parameters as ViewGroup.MarginLayoutParams).rightMargin =
                    x.toInt() + (paddingInset / 2f).toInt() - indicatorMarginExtra
            }
        }

        // Assigning the params back is what makes the new margin take effect on the next layout.
        binding.layoutIndicator.layoutParams = parameters
    }

    fun formatProgress(
        seekBar: SeekBar?,
        progress: Int,
        progressDirection: FilterProgressDirection
    ): String {
        // Without a seek bar, the max falls back to 1.
        val seekBarMax = seekBar?.max?.toFloat() ?: 1f
        val seekBarMaxHalf = seekBarMax / 2

        val formatValue = when (progressDirection) {
            // Maps progress onto -50..50 around the midpoint: with max 100, progress 0 gives -50
            // and progress 75 gives 25.
            FilterProgressDirection.BIDIRECTIONAL -> ((progress - seekBarMaxHalf) * 50 / seekBarMaxHalf).toInt()
            // Gives a plain percentage of max, so progress 30 of 200 gives 15.
            FilterProgressDirection.UNIDIRECTIONAL -> (100f * progress / seekBarMax).toInt()
        }
        return "$formatValue"
    }

    fun showIndicator() {
        binding.layoutIndicator.animate().alpha(1.0f).setDuration(300).start()
    }

    fun hideIndicator() {
        binding.layoutIndicator.animate().alpha(0.0f).setDuration(300).start()
    }

    companion object
}
