/*
 * Bundles GIF models, category summaries, an integer list and a category visibility flag into one
 * value.
 */
package com.elvalia.loopplib.model

data class GifDataWrapper(
    val gifDataModelList: List<GifDataModel>,
    val categoryItemList: List<GifCategoryDataInfo>,
    val categoryIndexMap: List<Int>,
    val isCategoryVisible: Boolean
) {
    companion object {
        /**
         * Builds a fresh wrapper with three new empty lists and the visibility flag false, unlike
         * the true default in GifResponse.
         */
        fun empty(): GifDataWrapper {
            return GifDataWrapper(
                gifDataModelList = mutableListOf(),
                categoryItemList = mutableListOf(),
                categoryIndexMap = mutableListOf(),
                isCategoryVisible = false
            )
        }
    }
}
