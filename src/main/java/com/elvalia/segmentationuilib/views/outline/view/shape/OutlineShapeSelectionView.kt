/*
 * Lets the user pick an outline shape from a list and adjust its spacing and size with two seek
 * bars, then reports each change as an OutlineShapeDrawData to one optional callback. The init
 * block inflates the layout, loads the shape items and selects the first one without notifying. It
 * also wires list clicks to SELECT events and user-driven seek bar moves to UPDATE events.
 * setSelectedIndex keeps the items' isSelected flags in step with selectedItemIndex,
 * selectedShapeId and shapeIndices, and notifyListener builds its data from these fields plus the
 * bars' positions at call time.
 */
package com.elvalia.segmentationuilib.views.outline.view.shape

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.views.outline.data.OutlineDataChangeType
import app.library.common.extensions.makeVisible
import app.library.segmentation.R
import app.library.segmentation.ui.outline.data.OutlineShapeDrawData
import app.library.segmentation.ui.outline.selection.shape.OutlineShapeAdapter
import app.library.segmentation.ui.outline.selection.shape.OutlineShapeItemDataSource
import app.library.segmentation.ui.outline.selection.shape.OutlineShapeItemViewState
import app.library.segmentation.databinding.LayoutOutlineShapeBinding
import app.library.segmentation.utils.seekbar.SimpleSeekBarChangeListener

class OutlineShapeSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutOutlineShapeBinding
    /**
     * Receives the change kind and a newly built draw data on every notification; while null,
     * changes are dropped.
     */
    var shapeDrawDataChangedListener: ((OutlineDataChangeType, OutlineShapeDrawData) -> Unit)? = null

    /**
     * Pixel bounds are read once from dimension resources; size maps onto the range from min to
     * max, and space onto the range from zero to maxShapeSpace.
     */
    private val minShapeSize = resources.getDimensionPixelSize(R.dimen.outlineMinShapeSize)
    private val maxShapeSize = resources.getDimensionPixelSize(R.dimen.outlineMaxShapeSize)
    private val maxShapeSpace = resources.getDimensionPixelSize(R.dimen.outlineMaxShapeSpace).toFloat()

    /**
     * -1 means no item is selected, so setSelectedIndex has no old flag to clear.
     */
    private var selectedItemIndex = -1
    private var selectedShapeId = 0
    /**
     * Null until a shape is selected; notifyListener sends an empty list in that case.
     */
    private var shapeIndices: List<Int>? = null

    private val shapeItems: ArrayList<OutlineShapeItemViewState>
    private val shapeAdapter: OutlineShapeAdapter

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_outline_shape,
            this,
            true
        )

        shapeItems = OutlineShapeItemDataSource.getShapeItems()

        shapeAdapter = OutlineShapeAdapter()
        binding.shapeRecyclerView.adapter = shapeAdapter

        (binding.shapeRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        // Selection is updated before notifying, so the event carries the newly chosen shape id
        // and indices.
        shapeAdapter.setOnItemClickListener {
            setSelectedIndex(it.index)
            notifyListener(OutlineDataChangeType.SELECT)
        }

        shapeAdapter.setItems(shapeItems)

        // Selecting here does not call the listener; refresh is what reports this state as SELECT.
        if (shapeItems.firstOrNull() != null) {
            setSelectedIndex(0)
        }

        binding.seekBarOutlineShapeSpace.setOnSeekBarChangeListener(object :
            SimpleSeekBarChangeListener() {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only drags by the user notify; setting progress in code, as resetSeekBars does,
                // reports fromUser as false and emits nothing.
                if (fromUser) {
                    notifyListener(OutlineDataChangeType.UPDATE)
                }
            }
        })

        binding.seekBarOutlineShapeSize.setOnSeekBarChangeListener(object :
            SimpleSeekBarChangeListener() {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    notifyListener(OutlineDataChangeType.UPDATE)
                }
            }
        })
    }

    private fun notifyListener(
        dataChangeType: OutlineDataChangeType
    ) {
        // Space and size are computed from the bars when this runs, so every event reflects the
        // current thumb positions.
        val outlineShapeDrawData = OutlineShapeDrawData(
            shapeId = selectedShapeId,
            shapeIndices = shapeIndices ?: ArrayList(),
            null,
            shapeSpace = getShapeSpace(),
            shapeSize = getShapeSize()
        )
        shapeDrawDataChangedListener?.invoke(dataChangeType, outlineShapeDrawData)
    }

    private fun getShapeSize(): Int {
        // Multiplying before dividing means integer truncation happens once. For example, min 10,
        // max 40 and progress 50 of 100 give 10 + 1500 / 100 = 25. The bar's max must be nonzero.
        return minShapeSize + ((maxShapeSize - minShapeSize) * binding.seekBarOutlineShapeSize.progress) / binding.seekBarOutlineShapeSize.max
    }

    /**
     * Float division keeps the fraction; for example, max space 20, progress 25 and max 100 give
     * 500 / 100 = 5.0.
     */
    private fun getShapeSpace(): Float {
        return (maxShapeSpace * binding.seekBarOutlineShapeSpace.progress) / binding.seekBarOutlineShapeSpace.max
    }

    /**
     * Centres both bars and reselects the first shape without notifying the listener; refresh
     * reports the result.
     */
    fun resetSeekBars() {
        // Integer halving rounds down, so a max of 100 gives 50 and a max of 99 gives 49.
        binding.seekBarOutlineShapeSpace.progress = binding.seekBarOutlineShapeSpace.max / 2
        binding.seekBarOutlineShapeSize.progress = binding.seekBarOutlineShapeSize.max / 2

        if (shapeItems.firstOrNull() != null) {
            setSelectedIndex(0)
            binding.shapeRecyclerView.k1(0)
        }
    }

    /**
     * Shows the view and reports the current shape and bar values as a SELECT event.
     */
    fun refresh() {
        makeVisible()
        notifyListener(OutlineDataChangeType.SELECT)
    }

    /**
     * Clears the old item's flag, sets the new one's, and passes both indices to the adapter;
     * selectedItemIndex changes last because the adapter call still needs the old index. Passing
     * -1 clears the selection but leaves selectedShapeId and shapeIndices as they were.
     */
    private fun setSelectedIndex(currentSelectedItemIndex: Int) {

        if (selectedItemIndex != -1) {
            shapeItems[selectedItemIndex].isSelected = false
        }

        if (currentSelectedItemIndex != -1) {
            shapeItems[currentSelectedItemIndex].isSelected = true

            val itemData = shapeItems[currentSelectedItemIndex].itemData
            shapeIndices = itemData.indices
            selectedShapeId = itemData.shapeId
        }

        shapeAdapter.updateSelection(
            shapeItems,
            selectedItemIndex,
            currentSelectedItemIndex
        )

        selectedItemIndex = currentSelectedItemIndex
    }
}
