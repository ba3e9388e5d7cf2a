/*
 * Shows a non-cancelable five-star rating dialog and reports the outcome through EventTracker.
 * Each star click stores a zero-based index in the binding's RatingState, and onViewCreated resets
 * it to -1 so that no star starts selected. The rate-now click reads that index: the fifth star
 * runs the callback registered with setOnRateNowClicked, every other index shows a thank-you
 * toast, and the dialog then closes.
 */
package com.elvalia.dialogslib.rate.noreward

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import bindingdelegate.viewBinding
import core.firstViewRendered
import databinding.DialogslibRateNoRewardBinding
import dialogslib.R
import ratingstate.RatingState

class RateDialogNoRewardFragment : DialogFragment() {

    private val binding: DialogslibRateNoRewardBinding by viewBinding(R.layout.dialogslib_rate_no_reward)

    /**
     * The host sets this through setOnRateNowClicked, and onDestroyView clears it, so a host must
     * register it again after the view is recreated.
     */
    private var rateNowCallback: (() -> Unit)? = null

    companion object {
        fun newInstance() = RateDialogNoRewardFragment()
    }

    fun setOnRateNowClicked(onRateNowClicked: () -> Unit) {
        rateNowCallback = onRateNowClicked
    }

    /**
     * Stars map to zero-based indices, so star1 passes 0 and star5 passes 4;
     * executePendingBindings applies the new state to the views at once.
     */
    fun selectRating(rating: Int) {
        binding.rating = RatingState(rating)
        binding.executePendingBindings()
    }

    fun showThankYouToast() {
        // Uses the application context, and shows nothing when the fragment is detached and
        // context is null.
        context?.applicationContext?.let {
            Toast.makeText(it, R.string.twitter_thank_you, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Back presses and outside touches do not dismiss the dialog; within this class, only the
        // rate-now click dismisses it.
        isCancelable = false
        setStyle(0, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        firstViewRendered(savedInstanceState) {
            EventTracker.track(AnalyticsEvent.Builder().build("rate_dialog_view"))
        }

        binding.rateNow.setOnClickListener(::onRateButtonClick)
        binding.star1.setOnClickListener(::onStar1Click)
        binding.star2.setOnClickListener(::onStar2Click)
        binding.star3.setOnClickListener(::onStar3Click)
        binding.star4.setOnClickListener(::onStar4Click)
        binding.star5.setOnClickListener(::onStar5Click)

        return binding.root
    }

    override fun onDestroyView() {
        rateNowCallback = null
        super.onDestroyView()
    }

    private fun onStar1Click(view: View) {
        selectRating(0)
    }

    private fun onStar2Click(view: View) {
        selectRating(1)
    }

    private fun onStar3Click(view: View) {
        selectRating(2)
    }

    private fun onStar4Click(view: View) {
        selectRating(3)
    }

    private fun onStar5Click(view: View) {
        selectRating(4)
    }

    private fun onRateButtonClick(view: View) {
        // A missing state maps to -1, and both -1 and 0 fall to the else branch, so pressing
        // rate-now with no star chosen is tracked as rate_dialog_star1. For example, tapping star3
        // stores 2, which tracks rate_dialog_star3 and shows the toast.
        when (binding.rating?.selectedIndex ?: -1) {

            1 -> {
                EventTracker.track(AnalyticsEvent.Builder().build("rate_dialog_star2"))
                showThankYouToast()
            }

            2 -> {
                EventTracker.track(AnalyticsEvent.Builder().build("rate_dialog_star3"))
                showThankYouToast()
            }

            3 -> {
                EventTracker.track(AnalyticsEvent.Builder().build("rate_dialog_star4"))
                showThankYouToast()
            }

            4 -> {
                EventTracker.track(AnalyticsEvent.Builder().build("rate_dialog_star5"))
                rateNowCallback?.invoke()
            }

            else -> {
                EventTracker.track(AnalyticsEvent.Builder().build("rate_dialog_star1"))
                showThankYouToast()
            }
        }
        // Runs after every branch; dismissAllowingStateLoss also dismisses when the host's state
        // is already saved.
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from the FragmentManager is swallowed, so the dialog is simply
        // not shown and the caller gets no error.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            rating = RatingState(-1)
            executePendingBindings()
        }
    }
}
