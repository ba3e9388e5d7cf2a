package com.elvalia.loopplib.ui.selection

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.iammert.tabscrollattacherlib.TabScrollAttacher
import com.elvalia.loopplib.japper.GifCategoryTitle
import com.elvalia.loopplib.model.GifCategoryDataInfo

import event.SelectedGifItemChangedEvent

import gifselection.CategoryViewState
import gifselection.GifAdapter
import gifselection.GifItemViewState
import gifselection.GifViewState

import resources.R

import databinding.LayoutGifSelectionBinding

import java.util.Locale

class ImageGifSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutGifSelectionBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_gif_selection, this, true
    )

    private val itemClickedListeners = mutableListOf<(Int, GifItemViewState) -> Unit>()
    private val adapter: GifAdapter = GifAdapter()
    /**
     * Locale is read once at construction, so a locale change while the view exists does not
     * change tab titles.
     */
    private val language = Locale.getDefault().language
    private val country = Locale.getDefault().country

    init {
        binding.gifRecyclerView.adapter = adapter
        adapter.setOnItemClickedListener { itemPosition, itemViewState ->
            notifyItemClicked(itemPosition, itemViewState)
        }
        binding.maskEditButton.setOnClickListener { onMaskEditButtonClick(it) }
        binding.gifCategoriesTabLayout.addOnTabSelectedListener(TabSelectionListener())
    }

    fun bindCategoryState(categoryViewState: CategoryViewState) {
        tabScrollAttacher?.detach()
        populateCategoryTabs(categoryViewState.categoryData.categoryItemList)
        // A new attacher is built only after the tabs are repopulated, so it gets the current tab
        // list together with this category's index map.
        tabScrollAttacher = TabScrollAttacher(
            binding.gifCategoriesTabLayout,
            binding.gifRecyclerView,
            categoryViewState.categoryData.categoryIndexMap
        )
        tabScrollAttacher?.attach()
    }

    fun onSelectedGifItemChanged(selectedGifItemChangedEvent: SelectedGifItemChangedEvent) {
        adapter.updateSelection(
            selectedGifItemChangedEvent.selection.gifId,
            selectedGifItemChangedEvent.position,
            selectedGifItemChangedEvent.mode
        )
        // Drops any scroll still pending from an earlier event, so only the latest selection can
        // scroll. An event with shouldScroll false also cancels an earlier pending scroll.
        handler.removeCallbacksAndMessages(null)
        if (selectedGifItemChangedEvent.shouldScroll) {
            // Scrolls to the event's position 500 ms after the adapter selection is updated.
            handler.postDelayed({ scrollToSelectedItem(selectedGifItemChangedEvent) }, 500)
        }
    }

    fun bindGifViewState(gifViewState: GifViewState) {
        adapter.bindItemState(gifViewState.id, gifViewState.state)
    }

    fun setCategoryVisibility(isCategoryVisible: Boolean) {
        if (isCategoryVisible) {
            binding.gifCategoriesTabLayout.visibility = View.VISIBLE
        } else {
            binding.gifCategoriesTabLayout.visibility = View.GONE
        }
    }

    fun addItemClickedListener(itemClickedListener: (Int, GifItemViewState) -> Unit) {
        // The same lambda instance is registered only once, so it is not called twice per click.
        // Nothing here removes a listener.
        if (!itemClickedListeners.contains(itemClickedListener)) {
            itemClickedListeners.add(itemClickedListener)
        }
    }

    private fun scrollToSelectedItem(selectedGifItemChangedEvent: SelectedGifItemChangedEvent) {
        binding.gifRecyclerView.smoothScrollToPosition(selectedGifItemChangedEvent.position)
    }

    var onMaskEditClicked: (() -> Unit)? = null

    private fun onMaskEditButtonClick(view: View) {
        onMaskEditClicked?.invoke()
    }

    private var tabScrollAttacher: TabScrollAttacher? = null

    private fun populateCategoryTabs(categoryItemList: List<GifCategoryDataInfo>) {
        // Old tabs are cleared so that binding again does not append duplicates.
        binding.gifCategoriesTabLayout.removeAllTabs()
        categoryItemList.forEach { categoryItem ->
            val tab = binding.gifCategoriesTabLayout.newTab()
            tab.tag = categoryItem.categoryId
            tab.text = resolveCategoryName(
                categoryTranslations = categoryItem.translate,
                fallback = categoryItem.categoryName.orEmpty()
            )
            binding.gifCategoriesTabLayout.addTab(tab)
        }
    }

    private fun resolveCategoryName(
        categoryTranslations: List<GifCategoryTitle>?,
        fallback: String
    ): String {
        if (categoryTranslations == null) {
            return fallback
        }
        // Chinese titles are keyed by region: mainland uses zh-CN, all others zh-TW
        val languageCode = if (language == "zh") {
            if (country == "CN") {
                "zh-CN"
            } else {
                "zh-TW"
            }
        } else {
            language
        }
        return categoryTranslations.firstOrNull { it.code == languageCode }?.name ?: fallback
    }

    private fun notifyItemClicked(itemPosition: Int, itemViewState: GifItemViewState) {
        itemClickedListeners.forEach { listener ->
            listener(itemPosition, itemViewState)
        }
    }

    /**
     * Declared after init, and initializers run in declaration order, so init must not touch this.
     * Handler() binds to the looper of the constructing thread.
     */
    private val handler = Handler()
}
