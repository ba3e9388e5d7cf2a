/*
 * Holds one texture category's display data: translated titles, name, numeric id and promotion
 * flag, all nullable except the id.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.japper.TextureCategoryTitle

data class TextureCategoryDataInfo(
    val translate: List<TextureCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int,
    val isPromoted: Boolean?
)
