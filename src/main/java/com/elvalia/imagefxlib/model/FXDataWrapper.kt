/*
 * Groups the fx models, the category descriptions and a list of Int indices into one value.
 */
package com.elvalia.imagefxlib.model

data class FXDataWrapper(
    val fxDataModelList: List<FXDataModel>,
    val categoryItemList: List<FXCategoryDataInfo>,
    val categoryBackgroundIndexMap: List<Int>
) {

    companion object {
        /**
         * Each call builds three new empty lists, so two empty wrappers never share a list.
         */
        fun empty(): FXDataWrapper {
            return FXDataWrapper(
                ArrayList(),
                ArrayList(),
                ArrayList()
            )
        }
    }
}
