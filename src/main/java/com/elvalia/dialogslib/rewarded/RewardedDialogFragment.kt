/*
 * Shows a dialog offering to watch a rewarded ad or upgrade to PRO, with a five-second countdown
 * on the watch button that picks the ad automatically when it runs out. Each way out (back, watch,
 * PRO or the countdown ending) logs a rewarded_dialog_action event tagged with the module name and
 * dismisses the dialog. Watch and PRO also report the choice to a parent fragment that implements
 * RewardedDialogCallback. The module name travels from newInstance through the arguments bundle.
 */
package com.elvalia.dialogslib.rewarded

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import analytics.AnalyticsEvent
import analytics.EventTracker

import core.firstViewRendered

import databinding.DialogRewardedAdBinding

import dialogsres.DialogsLayouts
import dialogsres.DialogsStrings
import dialogsres.DialogsStyles

import bindingdelegate.viewBinding

import rewardcallback.RewardedDialogCallback

class RewardedDialogFragment : DialogFragment() {

    /**
     * View binding for the dialog layout; onCreateView returns its root, so the view is inflated
     * through this delegate rather than the given inflater.
     */
    private val binding: DialogRewardedAdBinding by viewBinding(DialogsLayouts.dialog_rewarded_ad)

    /**
     * Localized watch text, kept so onTick can rebuild the button label with the remaining
     * seconds.
     */
    private var watchLabel = ""

    /**
     * Countdown started at the end of onViewCreated; every button and onDestroyView cancel it so
     * no later tick or finish callback runs.
     */
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back key and outside taps do nothing, leaving the three buttons and the countdown as the
        // only ways to close.
        isCancelable = false
        setStyle(STYLE_NORMAL, DialogsStyles.WideDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to unknown when the fragment was built without newInstance and has no
        // arguments.
        val moduleName =
            arguments?.getString("KEY_MODULE_NAME") ?: "unknown"

        // The viewed event is only sent on the first creation, not after a restore.
        firstViewRendered(savedInstanceState) {
            val event =
                AnalyticsEvent.Builder()
                    .param("location", moduleName)
                    .build("rewarded_dialog_viewed")

            EventTracker.track(event)
        }

        context?.let {
            watchLabel = it.getString(DialogsStrings.segmentationuilib_watch)
            // Seeded with 5 so the label already reads correctly before the first tick arrives.
            binding.btnWatchForFree.text = "$watchLabel (5)"

            binding.tvProName.text = "${it.getText(DialogsStrings.app_name)} PRO"

            // Loads this app's own launcher icon; if the lookup throws, the layout's default image
            // stays.
            try {
                binding.tvProAppIcon.setImageDrawable(it.packageManager?.getApplicationIcon(it.packageName))
            } catch (e: Exception) {}
        }

        binding.btnBack.setOnClickListener {
            timer?.cancel()

            val event =
                AnalyticsEvent.Builder()
                    .param("location", moduleName)
                    .param("action", "back")
                    .build("rewarded_dialog_action")

            EventTracker.track(event)

            dismissAllowingStateLoss()
        }

        binding.btnWatchForFree.setOnClickListener {
            // Cancelled first so the pending countdown cannot also log oto_watch and notify a
            // second time.
            timer?.cancel()

            val event =
                AnalyticsEvent.Builder()
                    .param("location", moduleName)
                    .param("action", "watch")
                    .build("rewarded_dialog_action")

            EventTracker.track(event)

            dismissAllowingStateLoss()
            notifyWatchClicked()
        }

        binding.btnUpgradeToPro.setOnClickListener {
            timer?.cancel()

            val event =
                AnalyticsEvent.Builder()
                    .param("location", moduleName)
                    .param("action", "pro")
                    .build("rewarded_dialog_action")

            EventTracker.track(event)

            dismissAllowingStateLoss()
            notifyProClicked()
        }

        // When the countdown ends, the ad is watched automatically.
        timer = object : CountDownTimer(5000, 1000) {
            // Runs only if no button was pressed within five seconds; logs the automatic choice as
            // oto_watch and then behaves like the watch button.
            override fun onFinish() {
                val event =
                    AnalyticsEvent.Builder()
                        .param("location", moduleName)
                        .param("action", "oto_watch")
                        .build("rewarded_dialog_action")

                EventTracker.track(event)

                dismissAllowingStateLoss()
                notifyWatchClicked()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so the +1 shows whole seconds counting down: 4999
                // ms gives 5, 3999 gives 4 and 999 gives 1.
                binding.btnWatchForFree.text = "$watchLabel (${(millisUntilFinished / 1000) + 1})"
            }
        }

        timer?.start()
    }

    override fun onDestroyView() {
        // Stops ticks that would otherwise write to the binding after the view is gone.
        timer?.cancel()
        super.onDestroyView()
    }

    private fun notifyProClicked() {
        // Only a parent fragment implementing RewardedDialogCallback hears about the choice; a
        // dialog without such a parent reports nothing.
        when (val parentFragment = parentFragment) {
            is RewardedDialogCallback -> {
                parentFragment.onProClicked()
            }
            else -> {
                //no code
            }
        }
    }

    private fun notifyWatchClicked() {
        when (val parentFragment = parentFragment) {
            is RewardedDialogCallback -> {
                parentFragment.onWatchClicked()
            }
            else -> {
                //no code
            }
        }
    }

    companion object {
        /**
         * A null module name is stored as unknown, matching the default that onViewCreated reads.
         */
        fun newInstance(moduleName: String?): RewardedDialogFragment {
            val fragment = RewardedDialogFragment()
            fragment.arguments = Bundle().apply {
                putString("KEY_MODULE_NAME", moduleName ?: "unknown")
            }
            return fragment
        }
    }
}
