/*
 * Category summary holding translated titles, name and id, without any GIF list.
 */
package com.elvalia.loopplib.model

import com.elvalia.loopplib.japper.GifCategoryTitle

data class GifCategoryDataInfo(
    val translate: List<GifCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int
)
