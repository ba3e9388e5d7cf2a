/*
 * Shows a non-cancelable reward rating dialog in which rate-now first runs a claim step and, on a
 * later click, reports the chosen star and closes. The binding holds a RewardRatingState with a
 * selected index and an isRewardClaimed flag. onViewCreated builds it with index -1 and false as
 * its second argument, while star clicks and the claim step rebuild it with true. Every event
 * carries the param dialog=reward, which separates these events from the no-reward dialog's events
 * of the same names. A keep-ads button closes the dialog without a rating.
 */
package com.elvalia.dialogslib.rate.reward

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
import com.elvalia.dialogslib.rate.RateDialogHelper
import core.firstViewRendered
import databinding.DialogslibRateBinding
import dialogslib.R
import rewardstate.RewardRatingState

class RateDialogWithRewardFragment : DialogFragment() {

    private val binding: DialogslibRateBinding by viewBinding(R.layout.dialogslib_rate)

    /**
     * Only the fifth-star branch invokes this callback. onDestroyView clears it, so the host must
     * set it again for a recreated view.
     */
    private var rateNowCallback: (() -> Unit)? = null

    companion object {
        fun newInstance() = RateDialogWithRewardFragment()
    }

    fun setOnRateNowClicked(onRateNowClicked: () -> Unit) {
        rateNowCallback = onRateNowClicked
    }

    fun selectRating(rating: Int) {
        // Builds the state with true as its second argument, the same value the claim step writes;
        // indices run from 0 for star1 to 4 for star5.
        binding.rating = RewardRatingState(rating, true)
        binding.executePendingBindings()
    }

    fun showThankYouToast() {
        context?.applicationContext?.let {
            Toast.makeText(it, R.string.twitter_thank_you, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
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
            EventTracker.track(AnalyticsEvent.Builder().param("dialog", "reward").build("rate_dialog_view"))
        }

        binding.rateNow.setOnClickListener(::onRateButtonClick)
        binding.keepAdsButton.setOnClickListener(::onKeepAdsClick)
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

        // If rating is null, the comparison is false, so the click goes straight to the rating
        // branch without a claim step.
        val isRewardUnclaimed = binding.rating?.isRewardClaimed == false

        // The first click only marks the reward as claimed and keeps the dialog open
        if (isRewardUnclaimed) {
            binding.apply {
                // Resetting the index to -1 clears any star picked before this click, so a star
                // has to be chosen again before the next rate-now click.
                rating = RewardRatingState(-1, true)
                executePendingBindings()
            }
            EventTracker.track(AnalyticsEvent.Builder().param("dialog", "reward").build("rate_dialog_claim"))
        } else {

            // A missing state, index -1 and index 0 are all tracked as rate_dialog_star1 with a
            // toast. For example, star4 stores 3, which is tracked as rate_dialog_star4 with a
            // toast.
            when (binding.rating?.selectedIndex ?: -1) {

                1 -> {
                    EventTracker.track(AnalyticsEvent.Builder().param("dialog", "reward").build("rate_dialog_star2"))
                    showThankYouToast()
                }

                2 -> {
                    EventTracker.track(AnalyticsEvent.Builder().param("dialog", "reward").build("rate_dialog_star3"))
                    showThankYouToast()
                }

                3 -> {
                    EventTracker.track(AnalyticsEvent.Builder().param("dialog", "reward").build("rate_dialog_star4"))
                    showThankYouToast()
                }

                4 -> {
                    EventTracker.track(AnalyticsEvent.Builder().param("dialog", "reward").build("rate_dialog_star5"))
                    // Only this branch calls RateDialogHelper.setRated, with the application
                    // context, before handing off to the host's callback.
                    RateDialogHelper.setRated(requireContext().applicationContext)
                    rateNowCallback?.invoke()
                }

                else -> {
                    EventTracker.track(AnalyticsEvent.Builder().param("dialog", "reward").build("rate_dialog_star1"))
                    showThankYouToast()
                }
            }
            // dismissAllowingStateLoss also dismisses when the host's state is already saved.
            dismissAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // An IllegalStateException from the FragmentManager is swallowed, so the dialog is not
            // shown and the caller gets no error.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            rating = RewardRatingState(-1, false)
            executePendingBindings()
        }
    }

    private fun onKeepAdsClick(view: View) {
        // Closes the dialog without the claim step, a rating event or the rate-now callback.
        EventTracker.track(AnalyticsEvent.Builder().param("dialog", "reward").build("rate_dialog_keep_ads"))
        dismissAllowingStateLoss()
    }
}
