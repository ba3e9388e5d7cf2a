/*
 * Holds one category's id, plus a name, translated titles and a promoted flag, each of which may
 * be null.
 */
package com.elvalia.imagefxlib.model

import com.elvalia.imagefxlib.japper.FxCategoryTitle

data class FXCategoryDataInfo(
    val translate: List<FxCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int,
    val isPromoted: Boolean?
)
