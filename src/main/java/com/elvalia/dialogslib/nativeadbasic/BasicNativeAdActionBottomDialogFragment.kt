/*
 * Builds the sheet from the config in its arguments, then fills the ad container using the
 * activity's NativeAdViewModel. The host sets the callback after creating the sheet. The ad part
 * sets a load listener that shows the ad in the container and then asks for a load, and
 * onDestroyView clears that listener again.
 */
package com.elvalia.dialogslib.nativeadbasic

import actioncallback.ActionDialogCallback
import adprefs.AdPrefUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nativead.NativeAdViewModel

/**
 * A bottom sheet that asks a yes/no question (texts and colours from its config) above the
 * screen's native ad, which users who are not ad-free see. A button reports to the callback and
 * closes the sheet.
 */
class BasicNativeAdActionBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Kept only in this instance, not in the arguments, so a recreated sheet has no callback until
     * the host sets one again. Until then the buttons only close.
     */
    private var actionCallback: ActionDialogCallback? = null

    fun setActionCallback(actionCallback: ActionDialogCallback) {
        this.actionCallback = actionCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_basic_native_ad_action_bottom, container, false)
        // newInstance writes this value, and without it requireArguments or the non-null assertion
        // throws.
        val config = requireArguments().getParcelable<BasicActionDialogConfig>(KEY_CONFIG)!!
        view.findViewById<TextView>(R.id.nativeAdDialogTitle).setText(config.title)
        view.findViewById<Button>(R.id.nativeAdDialogYesButton).apply {
            setText(config.yesButtonText)
            setTextColor(ContextCompat.getColor(context, config.yesButtonColorResId))
            setOnClickListener {
                actionCallback?.onPositiveClicked()
                dismiss()
            }
        }
        view.findViewById<Button>(R.id.nativeAdDialogNoButton).apply {
            setText(config.noButtonText)
            setTextColor(ContextCompat.getColor(context, config.noButtonColorResId))
            setOnClickListener {
                actionCallback?.onNegativeClicked()
                dismiss()
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the host is not an AppCompatActivity, or the user is ad-free, the container stays
        // as inflated.
        val activity = requireActivity() as? AppCompatActivity ?: return
        if (AdPrefUtils.isAdFree(activity)) return
        // Scoped to the activity, so the sheet shares the activity's model and its ad object.
        // NewInstanceFactory creates the model if none exists yet.
        val adDialog = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
            .get(NativeAdViewModel::class.java).adDialog ?: return
        val adContainer = view.findViewById<ViewGroup>(R.id.nativeAdDialogAdContainer)
        // The listener is set before the load is requested, so a report made during loadNativeAd
        // itself is already caught.
        adDialog.setOnNativeAdLoaded { adDialog.showNativeAd(activity, adContainer, R.layout.admob_native_ad_app_install_front) }
        adDialog.loadNativeAd(activity, adContainer, R.layout.admob_native_ad_app_install_front)
    }

    override fun onDestroyView() {
        val activity = activity
        if (activity != null) {
            // Clearing the listener keeps a load that finishes later from reaching this destroyed
            // view's container. A sheet with no activity skips this.
            ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
                .get(NativeAdViewModel::class.java).adDialog?.setOnNativeAdLoaded(null)
        }
        super.onDestroyView()
    }

    companion object {
        private const val KEY_CONFIG = "KEY_CONFIG"

        fun newInstance(config: BasicActionDialogConfig) = BasicNativeAdActionBottomDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_CONFIG, config) }
        }
    }
}
