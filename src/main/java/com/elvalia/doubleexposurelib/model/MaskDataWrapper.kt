/*
 * Bundles mask models with their category entries and a list of integers named as a category index
 * map.
 */
package com.elvalia.doubleexposurelib.model

data class MaskDataWrapper(
    val maskDataModelList: List<MaskDataModel>,
    val categoryItemList: List<MaskCategoryDataInfo>,
    val categoryIndexMap: List<Int>
    ) {

    companion object {
        /**
         * Each call builds three new empty ArrayList instances, so separate empty wrappers never
         * share a list.
         */
        fun empty(): MaskDataWrapper {

            return MaskDataWrapper(
                maskDataModelList = ArrayList(),
                categoryItemList = ArrayList(),
                categoryIndexMap = ArrayList()
            )
        }
    }
}
