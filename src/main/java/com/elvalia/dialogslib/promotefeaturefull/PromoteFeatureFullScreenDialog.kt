/*
 * Shows a full-screen pager of promotion items that are passed as a parcelable list in the
 * arguments. onCreate reads that list and starts an activity-scoped PromotionViewModel.
 * onViewCreated builds the pager, per-page button colours and labels, and the click handlers.
 * onActivityCreated then observes the view model state, which binds to the layout and toggles
 * whether the dialog can be cancelled. Both the skip and action buttons record analytics, run
 * their optional callback and dismiss the dialog.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import bindingdelegate.viewBinding
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.databinding.DialogPromoteFeatureFullBinding
import com.elvalia.dialogslib.promotion.PromotionAnalytics
import com.elvalia.dialogslib.promotion.PromotionBackgroundListener
import com.elvalia.dialogslib.promotion.PromotionPageTransformer
import com.elvalia.dialogslib.promotion.PromotionPagerAdapter
import com.elvalia.dialogslib.promotion.PromotionPagerHelper
import com.elvalia.dialogslib.promotion.PromotionTextListener
import com.elvalia.dialogslib.promotion.PromotionViewModel
import com.elvalia.dialogslib.util.pager.applyPageTransformer

class PromoteFeatureFullScreenDialog : DialogFragment() {

    /*
     *  Properties
     */

    private val binding: DialogPromoteFeatureFullBinding by viewBinding(R.layout.dialog_promote_feature_full)

    /**
     * The helper is attached to the pager in onViewCreated and released in onDestroy.
     */
    private val pagerHelper = PromotionPagerHelper()

    private var viewModel: PromotionViewModel? = null
    private var pagerAdapter: PromotionPagerAdapter? = null
    /**
     * This is null only before onCreate, which falls back to an empty list when the argument is
     * absent.
     */
    private var promotions: List<PromotionItem>? = null

    /**
     * These callbacks are plain fields that are not saved in arguments, so they are lost if the
     * dialog is recreated.
     */
    private var actionCallback: (() -> Unit)? = null
    private var skipCallback: (() -> Unit)? = null

    /*
     *  Methods
     */

    override fun getTheme(): Int {
        return R.style.BaseFullScreenDialogModal
    }

    fun setOnActionClicked(onActionClicked: () -> Unit) {
        actionCallback = onActionClicked
    }

    fun setOnSkipClicked(onSkipClicked: () -> Unit) {
        skipCallback = onSkipClicked
    }

    private fun lockCancel() {
        setCancelable(false)
    }

    private fun unlockCancel() {
        setCancelable(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each state is bound and flushed at once with executePendingBindings, so the layout shows
        // it immediately. A COUNTING state blocks back and outside dismissal, and a SKIPPABLE
        // state allows it again.
        viewModel?.stateData?.observe(this, Observer { state ->

            state.apply {

                binding.state = this
                binding.executePendingBindings()

                when (this.showingState) {
                    PromotionShowingState.COUNTING -> {
                        lockCancel()
                    }
                    PromotionShowingState.SKIPPABLE -> {
                        unlockCancel()
                    }
                }
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        promotions = arguments?.getParcelableArrayList(KEY_BUNDLE_PROMOTIONS) ?: arrayListOf()

        // Because the view model is scoped to the activity, the same instance is shared within
        // that activity and outlives the dialog. start runs on every onCreate.
        viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(PromotionViewModel::class.java)
        viewModel?.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onDestroy() {
        pagerHelper.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = PromotionPagerAdapter(promotions ?: arrayListOf())

        binding.viewPagerPromotion.adapter = pagerAdapter
        binding.viewPagerPromotion.offscreenPageLimit = 3

        // Both lists follow the promotions order, so the listeners can look up a value by page
        // position; for example, page 2 uses the third colour and the third text.
        val buttonColors = arrayListOf<Int>()

        promotions?.forEach { promotion ->
            buttonColors.add(ContextCompat.getColor(binding.root.context, promotion.buttonColorRes))
        }

        val buttonTexts = arrayListOf<String>()
        promotions?.forEach { promotion ->
            buttonTexts.add(getString(promotion.buttonTextRes))
        }

        binding.viewPagerPromotion.addOnPageChangeListener(PromotionBackgroundListener(binding.layoutActionButton, buttonColors))
        binding.viewPagerPromotion.addOnPageChangeListener(PromotionTextListener(binding.textViewAction, buttonTexts))
        // Sets the label for the first page, because the change listener only fires once the page
        // moves. Without promotions the layout's own label stays.
        promotions?.firstOrNull()?.let { binding.textViewAction.text = getString(it.buttonTextRes) }

        binding.textViewSkipPromotion.setOnClickListener {

            //analytics
            PromotionAnalytics.trackSkip()

            skipCallback?.invoke()
            dismissAllowingStateLoss()
        }

        binding.layoutActionButton.setOnClickListener {
            //analytics
            PromotionAnalytics.trackAction(binding.viewPagerPromotion.currentItem)

            actionCallback?.invoke()
            dismissAllowingStateLoss()
        }

        binding.viewPagerPromotion.applyPageTransformer(PromotionPageTransformer(binding.root.context, AccelerateDecelerateInterpolator()))
        pagerHelper.attach(binding.viewPagerPromotion)
    }

    /*
     *  Statics
     */
    companion object {

        private const val KEY_BUNDLE_PROMOTIONS = "KEY_BUNDLE_PROMOTIONS"

        @JvmStatic
        fun newInstance(promotions: ArrayList<PromotionItem>) = PromoteFeatureFullScreenDialog().apply {
            arguments = Bundle().apply { putParcelableArrayList(KEY_BUNDLE_PROMOTIONS, promotions) }
        }
    }
}
