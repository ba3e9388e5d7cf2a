package com.elvalia.texteditorlib.ui.data.model.shadow

import android.os.Parcelable
import com.elvalia.texteditorlib.ui.data.Range
import kotlinx.parcelize.Parcelize

/**
 * Shadow offset from the text along x and y, each with the range it may take. Both start at 0, so
 * the default shadow sits right under the text.
 */
@Parcelize
data class TextStyleShadowPositionData(
    val positionX: Float = 0f,
    val positionXRange: Range = Range(-20f, 20f),
    val positionY: Float = 0f,
    val positionYRange: Range = Range(-20f, 20f)
) : Parcelable {

    /**
     * Only the two offsets, with no separator, as the other shadow parts build theirs.
     */
    fun buildKey(): String = "$positionX$positionY"
}
