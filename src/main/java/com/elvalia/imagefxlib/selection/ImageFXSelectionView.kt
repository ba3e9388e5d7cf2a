package com.elvalia.imagefxlib.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.tabs.TabLayout
import com.iammert.tabscrollattacherlib.TabScrollAttacher
import com.elvalia.imagefxlib.CategoryViewState
import com.elvalia.imagefxlib.FxViewState
import com.elvalia.imagefxlib.R
import com.elvalia.imagefxlib.databinding.LayoutFxSelectionBinding
import com.elvalia.imagefxlib.event.SelectedFxItemChangedEvent
import com.elvalia.imagefxlib.model.FXCategoryDataInfo

import java.util.Locale

/**
 * Layout that includes [FxItemAdapter], [TabLayout] and [TabScrollAttacher]
 */
internal class ImageFXSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Binding instance for layout.
     */
    private val binding: LayoutFxSelectionBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_fx_selection,
        this,
        true
    )

    /**
     * Adapter to display fx items.
     */
    private val adapter = FxItemAdapter(FxItemViewConfiguration(
        stroke = FxItemBorder.FxStroke(
            ContextCompat.getColor(
                context,
                R.color.color_stroke
            )
        )
    ))

    /**
     * Attacher to link the category tabs and the fx recycler view.
     */
    private var tabScrollAttacher: TabScrollAttacher? = null

    /**
     * Listeners notified when an fx item is clicked.
     */
    private val itemClickedListeners = mutableListOf<(Int, FxItemViewState) -> Unit>()

    private var height: Float = 0f

    /**
     * Category name will be changed according to this system language
     */
    private val language = Locale.getDefault().language

    fun addItemClickedListener(itemClickedListener: (Int, FxItemViewState) -> Unit) {
        // Registering the same listener instance twice has no effect, so it runs once per click.
        if (!itemClickedListeners.contains(itemClickedListener)) {
            itemClickedListeners.add(itemClickedListener)
        }
    }

    /**
     * Change animations are turned off so that selection updates redraw items in place without a
     * cross-fade. The cast assumes the animator is a SimpleItemAnimator.
     */
    init {
        binding.fxRecyclerView.adapter = adapter

        adapter.setOnItemClickListener { position, fxItemViewState ->
            notifyItemClicked(position, fxItemViewState)
        }

        (binding.fxRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    /**
     * Adds category tabs from [categoryDataInfoList].
     */
    private fun addCategoryTabs(categoryDataInfoList: List<FXCategoryDataInfo>) {
        // Clears the previous tabs so repeated calls replace them rather than append.
        binding.fxCategoriesTabLayout.removeAllTabs()

        categoryDataInfoList.forEach { categoryDataInfo ->

            var categoryName = categoryDataInfo.categoryName

            // With several entries for the device language, the last one wins. With no match,
            // categoryName stays, and it may be null.
            categoryDataInfo.translate?.forEach {
                if (it.code == language) {
                    categoryName = it.name
                }
            }

            val newTab = binding.fxCategoriesTabLayout.newTab()
            newTab.text = categoryName
            binding.fxCategoriesTabLayout.addTab(newTab)

        }


    }

    /**
     * Rebinds every item without changing the adapter's data.
     */
    fun refresh() {
        adapter.notifyDataSetChanged()
    }


    /**
     * Executes [itemClickedListeners]
     */
    private fun notifyItemClicked(position: Int, viewState: FxItemViewState) {
        // Listeners run in the order they were added.
        itemClickedListeners.forEach {
            it(position, viewState)
        }
    }


    /**
     * Setups category view state by adding tabs and attaching them to recycler view.
     */
    fun setCategoryViewState(categoryViewState: CategoryViewState) {
        //detach tab scroll attacher if already exists
        tabScrollAttacher?.detach()

        //add tabs
        addCategoryTabs(categoryViewState.fxDataWrapper.categoryItemList)

        //setup tab scoll attacher
        tabScrollAttacher = TabScrollAttacher(
            tabLayout = binding.fxCategoriesTabLayout,
            recyclerView = binding.fxRecyclerView,
            positionLookup = categoryViewState.fxDataWrapper.categoryBackgroundIndexMap
        )
        // Attached only after the new tabs exist. Any previous attacher was detached first, so two
        // attachers never drive the same tab layout and list.
        tabScrollAttacher?.attach()
    }

    /**
     * Updates UI for [selectedFxItemChangedEvent].
     */
    fun onSelectedFxItemChanged(selectedFxItemChangedEvent: SelectedFxItemChangedEvent) {
        binding.setSelectedEvent(selectedFxItemChangedEvent)

        //update selection state
        adapter.updateSelection(
            selectedFxItemChangedEvent.viewState.fxItem,
            selectedFxItemChangedEvent.position,
            selectedFxItemChangedEvent.selectedState
        )

        //scroll position to selected item
        if (selectedFxItemChangedEvent.shouldScroll) {
            // Animated scroll. The list stays where it is when shouldScroll is false.
            binding.fxRecyclerView.smoothScrollToPosition(selectedFxItemChangedEvent.position)
        }
    }

    /**
     * Sets fx view state to update recycler view adapter.
     */
    fun setFxViewState(fxViewState: FxViewState) {
        adapter.updateItems(fxViewState.fxItems, fxViewState.position)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        height = h.toFloat()
    }

    fun setItemViewConfiguration(FXItemViewConfiguration: FxItemViewConfiguration) {
        adapter.setItemViewConfiguration(FXItemViewConfiguration)
    }
}
