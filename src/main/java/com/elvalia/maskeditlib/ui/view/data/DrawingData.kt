package com.elvalia.maskeditlib.ui.view.data

import android.graphics.PointF
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One stroke drawn on the mask: the brush it was drawn with, the brush size in percent and the
 * points of its path in bitmap coordinates. The editor keeps these lists for undo and redo.
 */
@Parcelize
data class DrawingData(
    val brushType: BrushType,
    val brushPercent: Float,
    val points: List<PointF>
) : Parcelable
