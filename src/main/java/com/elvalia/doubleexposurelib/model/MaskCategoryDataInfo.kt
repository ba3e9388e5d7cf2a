/*
 * Carries a mask category's numeric id with an optional name and optional translated titles.
 */
package com.elvalia.doubleexposurelib.model

import com.elvalia.doubleexposurelib.japper.MaskCategoryTitle

data class MaskCategoryDataInfo(
    val translate:List<MaskCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int
)
