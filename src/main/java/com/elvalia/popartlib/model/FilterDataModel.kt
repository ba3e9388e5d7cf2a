/*
 * Bundles one filter's id, icon URL, types and color lists; only darkColors and
 * colorMatrixColorFilter may be null.
 */
package com.elvalia.popartlib.model

import android.graphics.ColorFilter
import com.elvalia.popartlib.japper.FilterType

/**
 * Only origin is mutable, and it starts as Origin.NONE.
 */
data class FilterDataModel(
    val id: String,
    val iconUrl: String,
    val types: List<FilterType>,
    val bgColors: List<Int>,
    val overlayColors: List<Int>,
    val darkColors: List<Int>?,
    val colorMatrixColorFilter: List<ColorFilter>?,
    var origin: Origin = Origin.NONE
)
