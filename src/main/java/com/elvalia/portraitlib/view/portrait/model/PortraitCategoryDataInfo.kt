/*
 * Describes one portrait category by its integer id, with nullable titles, name and promotion
 * flag.
 */
package com.elvalia.portraitlib.view.portrait.model

import com.elvalia.portraitlib.view.portrait.japper.PortraitCategoryTitle

data class PortraitCategoryDataInfo(
    val translate: List<PortraitCategoryTitle>?,
    val categoryName: String?,
    val categoryId: Int,
    val isPromoted: Boolean?
)
