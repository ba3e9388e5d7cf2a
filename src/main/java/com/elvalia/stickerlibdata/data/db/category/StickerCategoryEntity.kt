package com.elvalia.stickerlibdata.data.db.category

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

/**
 * The row of one sticker category (table sticker_category); categoryIndex orders the categories.
 */
data class StickerCategoryEntity(
    val categoryId: String,
    val collectionMetadataList: List<CollectionMetadata>,
    val categoryName: String,
    val iconUrl: String,
    val categoryIndex: Int,
    val displayType: String,
    val spanCount: Int,
    val abGroup: List<String>,
    val availableAppTypes: List<String>
)
