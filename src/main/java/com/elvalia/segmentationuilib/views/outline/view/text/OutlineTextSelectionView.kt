/*
 * Shows a list of text presets and a list of colour styles, and reports the combined choice as
 * OutlineTextDrawData to one optional callback. The caller supplies text items through
 * setOutlineTextItemViewStateList, while colour items are loaded at construction and the first one
 * is selected then. A text click emits SELECT and a colour click emits UPDATE. Each path first
 * updates its selection fields, then notifyListener copies them into a new data object. The colour
 * list only sets the style id; the text colour sent comes from the selected text item.
 */
package com.elvalia.segmentationuilib.views.outline.view.text

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.views.outline.data.OutlineDataChangeType
import app.library.common.extensions.makeVisible
import app.library.segmentation.R
import app.library.segmentation.ui.outline.OutlineColorAdapter
import app.library.segmentation.ui.outline.OutlineColorItemDataSource
import app.library.segmentation.ui.outline.OutlineColorItemViewState
import app.library.segmentation.ui.outline.data.OutlineTextDrawData
import app.library.segmentation.ui.outline.selection.text.OutlineTextAdapter
import app.library.segmentation.ui.outline.selection.text.OutlineTextItemViewState
import app.library.segmentation.databinding.LayoutOutlineTextBinding

class OutlineTextSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutOutlineTextBinding
    /**
     * Called with the change kind and a new data object for each notification; while null, events
     * are dropped.
     */
    var textDrawDataChangedListener: ((OutlineDataChangeType, OutlineTextDrawData) -> Unit)? = null

    /**
     * -1 marks "nothing selected" for each list, so the select methods skip clearing an old flag.
     */
    private var selectedTextIndex = -1
    private var selectedColorIndex = -1

    /**
     * Defaults that are sent until a text item is selected: empty text, black, zero sizes and the
     * default typeface.
     */
    private var selectedText: String = ""
    private var selectedColor: Int = Color.BLACK
    private var outlineSize: Float = 0f
    private var outlineSpace: Float = 0f
    private var selectedTypeFace = Typeface.DEFAULT

    /**
     * Refilled in place rather than replaced, so textItems stays the same list object.
     */
    private var textItems: ArrayList<OutlineTextItemViewState> = ArrayList()
    private val textAdapter = OutlineTextAdapter()

    private val colorItems: ArrayList<OutlineColorItemViewState> =
        OutlineColorItemDataSource.getColorItems()
    private val colorAdapter = OutlineColorAdapter()

    /**
     * Set only from the selected colour item; a text selection never changes it.
     */
    private var selectedStyleId = -1

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_outline_text,
            this,
            true
        )

        binding.textRecyclerView.adapter = textAdapter

        (binding.textRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        textAdapter.setOnItemClickListener {
            selectTextItem(it.index)
            notifyListener(OutlineDataChangeType.SELECT)
        }

        binding.textColorRecyclerView.adapter = colorAdapter

        (binding.textColorRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        // The clicked item is located by its position in colorItems; if it is not found, indexOf
        // gives -1 and the colour selection is cleared.
        colorAdapter.setOnItemClickListener {
            selectColorItem(colorItems.indexOf(it))
            notifyListener(OutlineDataChangeType.UPDATE)
        }

        colorAdapter.setItems(colorItems)

        // Selected silently, so a style id exists before any text is chosen.
        if (colorItems.firstOrNull() != null) {
            selectColorItem(0)
        }
    }

    private fun notifyListener(
        dataChangeType: OutlineDataChangeType
    ) {
        val outlineTextDrawData = OutlineTextDrawData(
            text = selectedText,
            typeface = selectedTypeFace,
            styleId = selectedStyleId,
            textColor = selectedColor,
            outlineSize = outlineSize,
            outlineSpace = outlineSpace
        )
        textDrawDataChangedListener?.invoke(dataChangeType, outlineTextDrawData)
    }

    /**
     * Moves both lists back to their first item without calling the listener; notifySelectedChange
     * does the reporting.
     */
    fun refresh() {
        if (textItems.firstOrNull() != null) {
            selectTextItem(0)
            binding.textRecyclerView.k1(0)
        }

        if (colorItems.firstOrNull() != null) {
            selectColorItem(0)
            binding.textColorRecyclerView.k1(0)
        }
    }

    /**
     * Shows the view and sends the current text, style and colour as a SELECT event.
     */
    fun notifySelectedChange() {
        makeVisible()
        notifyListener(OutlineDataChangeType.SELECT)
    }

    /**
     * Same order as selectTextItem: clear the old flag, set the new one, update the adapter with
     * both indices, then store the new index. On -1, selectedStyleId keeps its previous value.
     */
    private fun selectColorItem(currentSelectedItemIndex: Int) {

        if (selectedColorIndex != -1) {
            colorItems[selectedColorIndex].isSelected = false
        }

        if (currentSelectedItemIndex != -1) {
            colorItems[currentSelectedItemIndex].isSelected = true
            selectedStyleId = colorItems[currentSelectedItemIndex].styleId
        }

        colorAdapter.updateSelection(colorItems, selectedColorIndex, currentSelectedItemIndex)
        selectedColorIndex = currentSelectedItemIndex
    }

    private fun selectTextItem(currentSelectedItemIndex: Int) {

        if (selectedTextIndex != -1) {
            textItems[selectedTextIndex].isSelected = false
        }

        if (currentSelectedItemIndex != -1) {
            textItems[currentSelectedItemIndex].isSelected = true

            // Every text-related field, including the colour, is copied from the text item.
            selectedText = textItems[currentSelectedItemIndex].text
            selectedTypeFace = textItems[currentSelectedItemIndex].typeface
            outlineSize = textItems[currentSelectedItemIndex].outlineSize
            outlineSpace = textItems[currentSelectedItemIndex].outlineSpace
            selectedColor = textItems[currentSelectedItemIndex].color
        }

        textAdapter.updateSelection(textItems, selectedTextIndex, currentSelectedItemIndex)
        selectedTextIndex = currentSelectedItemIndex
    }

    /**
     * Replaces the text list and selects its first item without notifying; an empty list leaves
     * the previous selection fields unchanged.
     */
    fun setOutlineTextItemViewStateList(
        outlineTextItemViewStateList: ArrayList<OutlineTextItemViewState>
    ) {
        this.textItems.clear()
        this.textItems.addAll(outlineTextItemViewStateList)

        textAdapter.setItems(this.textItems)

        if (textItems.firstOrNull() != null) {
            selectTextItem(0)
        }
    }
}
