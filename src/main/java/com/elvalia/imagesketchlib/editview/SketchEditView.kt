/*
 * A bottom editing panel built on FrameLayout that holds a recycler list of selectable items, a
 * progress control, and hide, paint and clear buttons, and it slides up from its own height when
 * shown. setMode swaps in the item list for a SketchMode, selects the first item, gives the list
 * to the adapter and configures the progress view. setSelectedPosition keeps selectedIndex and
 * each item's selected flag in step and tells the adapter which rows changed. User actions reach
 * the host through the listener properties. restoreState relies on setMode running first, then
 * looks for the saved colour or background in the new list and selects it.
 */
package com.elvalia.imagesketchlib.editview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.colors.ColorItemsProvider
import com.elvalia.imagesketchlib.colorview.SketchBackgroundItemViewState
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.colorview.SketchColorType
import com.elvalia.imagesketchlib.colorview.SketchItemViewState
import com.elvalia.imagesketchlib.databinding.SketchEditBinding
import com.elvalia.imagesketchlib.progress.ProgressItem
import com.elvalia.imagesketchlib.progress.ProgressItemsProvider
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagesketchlib.sketchview.BrushType
import com.elvalia.imagesketchlib.util.isValidIndex
import java.util.ArrayList

class SketchEditView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * FrameLayout; binding.state holds the current SketchBrushState.
     */
    private val binding: SketchEditBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_sketch_edit,
            this,
            true
        )

    private val adapter = SketchEditAdapter()

    /**
     * setMode replaces this list as a whole, and selectedIndex points into it, so the two must
     * always change together.
     */
    private var items: MutableList<SketchItemViewState> = ArrayList()

    var onProgressViewStateChangeListener: ((ProgressViewState) -> Unit)? = null

    var onSketchItemViewStateChangeListener: ((SketchItemViewState) -> Unit)? = null

    var onSketchEditViewHideListener: (() -> Unit)? = null

    var onBrushTypeChangeListener: ((BrushType) -> Unit)? = null

    var onProgressControlModeChanged: ((ProgressControlMode) -> Unit)? = null

    /**
     * -1 means no selection; setSelectedPosition and the getters check for it before indexing
     * items.
     */
    private var selectedIndex = -1

    /**
     * onSizeChanged sets the start and end values, so the animation runs translationY from the
     * view's height to 0 over 250 ms.
     */
    private val animator = ValueAnimator.ofFloat().apply {
        duration = 250
        addUpdateListener { animation ->
            translationY = animation.animatedValue as Float
        }
    }

    init {
        binding.sketchRecyclerView.adapter = adapter
        (binding.sketchRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The clicked item carries its own position, and setSelectedPosition uses it before the
        // host's listener receives the item.
        adapter.setItemClickListener {
            setSelectedPosition(it.position)
            onSketchItemViewStateChangeListener?.invoke(it)
        }

        binding.sketchProgressView.setOnProgressViewStateChangeListener {
            onProgressViewStateChangeListener?.invoke(it)
        }

        binding.sketchProgressView.setOnProgressControlModeChanged {
            onProgressControlModeChanged?.invoke(it)
        }

        binding.hideButton.setOnClickListener {
            hide()
            onSketchEditViewHideListener?.invoke()
        }

        binding.paintButton.setOnClickListener {
            onBrushTypeSelected(BrushType.PAINT)
        }

        binding.clearButton.setOnClickListener {
            onBrushTypeSelected(BrushType.CLEAR)
        }

        // Sets the brush state shown before either paint or clear has been pressed.
        binding.state = SketchBrushState.initial()
        binding.executePendingBindings()
    }

    /**
     * When the view is already laid out with no layout pending, its height and the animator values
     * are known, so it animates at once. Otherwise it waits for the next layout so onSizeChanged
     * can set the start value first. The listener removes itself, so it fires only once.
     */
    fun show() {
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            visibility = View.VISIBLE
            animator.start()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    visibility = View.VISIBLE
                    animator.start()
                }
            })
        }
    }

    /**
     * INVISIBLE keeps the panel's layout space. Resetting the brush to CLEAR also notifies
     * onBrushTypeChangeListener, but the hide listener is not called here.
     */
    fun hide() {
        visibility = View.INVISIBLE
        onBrushTypeSelected(BrushType.CLEAR)
    }

    /**
     * The listener hears the new type before the binding updates, and executePendingBindings
     * applies the state immediately instead of on the next frame.
     */
    fun onBrushTypeSelected(brushType: BrushType) {
        onBrushTypeChangeListener?.invoke(brushType)
        binding.state = SketchBrushState(brushType)
        binding.executePendingBindings()
    }

    fun isEditViewVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * COLOR and BACKGROUND_COLOR share the colour progress items, and any mode not listed gets the
     * default items.
     */
    fun getProgressItems(sketchMode: SketchMode): List<ProgressItem> {
        return when (sketchMode) {
            SketchMode.BACKGROUND -> ProgressItemsProvider.backgroundProgressItems()
            SketchMode.BACKGROUND_COLOR -> ProgressItemsProvider.colorProgressItems()
            SketchMode.COLOR -> ProgressItemsProvider.colorProgressItems()
            else -> ProgressItemsProvider.defaultProgressItems()
        }
    }

    /**
     * Modes not listed get an empty list, so setMode then selects nothing and calls no item
     * listener.
     */
    fun getItemsForMode(sketchMode: SketchMode): MutableList<SketchItemViewState> {
        return when (sketchMode) {
            SketchMode.MOTION -> SketchItemsProvider.defaultItems()
            SketchMode.BACKGROUND -> SketchItemsProvider.defaultItems()
            SketchMode.STICKER -> SketchItemsProvider.defaultItems()
            SketchMode.INSPIRATION -> SketchItemsProvider.inspirationItems()
            SketchMode.COLOR -> SketchItemsProvider.colorItems()
            SketchMode.BACKGROUND_COLOR -> SketchItemsProvider.backgroundColorItems()
            SketchMode.BACKGROUND_COLOR_REAL -> ColorItemsProvider.backgroundColorRealItems()
            else -> mutableListOf()
        }
    }

    /**
     * The saved selection is matched by the type of the first item: colour items by colorData,
     * background items by backgroundUrl. The casts require every item to share the first item's
     * type.
     */
    fun restoreState(sketchEditFragmentSavedState: SketchEditFragmentSavedState) {
        setMode(
            sketchEditFragmentSavedState.sketchMode,
            sketchEditFragmentSavedState.progressControlMode
        )

        var selectedItemViewState: SketchItemViewState? = null
        var selectedItemIndex = -1
        when (items.firstOrNull()) {
            is SketchColorItemViewState -> {
                selectedItemIndex = items.indexOfFirst {
                    val sketchColorItemViewState = it as SketchColorItemViewState
                    sketchColorItemViewState.colorData == sketchEditFragmentSavedState.colorItemViewState?.colorData
                }
                selectedItemViewState = items.getOrNull(selectedItemIndex)
            }
            is SketchBackgroundItemViewState -> {
                selectedItemIndex = items.indexOfFirst {
                    val backgroundItemViewState = it as SketchBackgroundItemViewState
                    backgroundItemViewState.backgroundUrl == sketchEditFragmentSavedState.backgroundUrl
                }
                selectedItemViewState = items.getOrNull(selectedItemIndex)
            }
        }

        // When nothing matches, the index is -1 and getOrNull yields null, so item 0, selected by
        // setMode, stays selected.
        selectedItemViewState?.let {
            if (selectedItemIndex != -1) {
                setSelectedPosition(selectedItemIndex)
                onSketchItemViewStateChangeListener?.invoke(it)
            }
        }

        // This is restored last, because setMode above has just reset the progress view.
        sketchEditFragmentSavedState.progressViewState?.let {
            binding.sketchProgressView.restoreState(it)
        }
    }

    /**
     * Same sequence as the hide button: hide, then notify the host.
     */
    fun hideWithCallback() {
        hide()
        onSketchEditViewHideListener?.invoke()
    }

    /**
     * selectedIndex is reset before items is replaced, so setSelectedPosition does not clear a
     * flag in the new list using an index from the old one.
     */
    fun setMode(
        sketchMode: SketchMode,
        progressControlMode: ProgressControlMode = ProgressControlMode.HORIZONTAL
    ) {
        selectedIndex = -1
        items = getItemsForMode(sketchMode)

        items.firstOrNull()?.let {
            it.setPosition(0)
            setSelectedPosition(0)

            onSketchItemViewStateChangeListener?.invoke(it)
        }

        // The adapter gets the list after item 0's selected flag is already set.
        adapter.submitItems(items)
        binding.sketchRecyclerView.scrollToPosition(0)

        binding.sketchProgressView.setMode(
            progressControlMode,
            sketchMode,
            getProgressItems(sketchMode)
        )
    }

    /**
     * Clears the old flag, sets the new flag and position, then passes both indices to the
     * adapter. Example: moving from 2 to 5 deselects item 2, selects item 5, calls
     * updateSelection(items, 2, 5) and stores 5. There is no bounds check, so position must be -1
     * or a valid index.
     */
    fun setSelectedPosition(position: Int) {
        if (selectedIndex != -1) {
            items[selectedIndex].setSelected(false)
        }

        if (position != -1) {
            items[position].apply {
                setSelected(true)
                setPosition(position)
            }
        }

        adapter.updateSelection(items, selectedIndex, position)
        selectedIndex = position
    }

    /**
     * Returns null when nothing is selected, the index is out of range, or the selected item is
     * not a background item.
     */
    fun getSelectedBackgroundUrl(): String? {
        if (selectedIndex == -1) {
            return null
        }

        if (items.isValidIndex(selectedIndex).not()) {
            return null
        }

        val selectedItem = items[selectedIndex]

        return (selectedItem as? SketchBackgroundItemViewState)?.backgroundUrl
    }

    /**
     * Builds the string from the colour type: BACKGROUND gives backgroundStr alone; FOREGROUND
     * joins backgroundStr and foregroundStr with " # "; COMBINATION gives background.toString();
     * LOCAL joins backgroundStr and background with " # ".
     */
    fun getSelectedColorStr(): String? {
        if (selectedIndex == -1) {
            return null
        }

        if (items.isValidIndex(selectedIndex).not()) {
            return null
        }

        val selectedColorItemViewState = items[selectedIndex] as? SketchColorItemViewState
        selectedColorItemViewState?.let {
            val colorData = selectedColorItemViewState.colorData

            return when (colorData.colorType) {
                SketchColorType.BACKGROUND -> colorData.backgroundStr
                SketchColorType.FOREGROUND -> "${colorData.backgroundStr} # ${colorData.foregroundStr}"
                SketchColorType.COMBINATION -> colorData.background.toString()
                SketchColorType.LOCAL -> "${colorData.backgroundStr} # ${colorData.background}"
            }
        }

        return null
    }

    /**
     * Copies the new backgroundData into the item at the given position, and returns early if the
     * position is -1, out of range, or not a background item.
     */
    fun updateBackgroundItem(selectedItem: SketchBackgroundItemViewState) {
        if (selectedItem.position == -1) {
            return
        }

        if (items.isValidIndex(selectedItem.position).not()) {
            return
        }

        val backgroundItemViewState = items[selectedItem.position] as? SketchBackgroundItemViewState ?: return
        backgroundItemViewState.backgroundData = selectedItem.backgroundData
        // Passing -1 as the old index means the adapter only refreshes the updated row.
        adapter.updateSelection(items, -1, selectedItem.position)
    }

    /**
     * Runs on every size change, so the next show() slides from the current height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Slides the view up from its own height to its resting position.
        animator.setFloatValues(h.toFloat(), 0f)
    }
}
