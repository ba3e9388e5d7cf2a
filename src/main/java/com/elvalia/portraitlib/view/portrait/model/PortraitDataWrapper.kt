/*
 * Groups portrait models, category entries and a list of integer indices into one read-only
 * holder.
 */
package com.elvalia.portraitlib.view.portrait.model

data class PortraitDataWrapper(
    val portraitDataModelList: List<PortraitDataModel>,
    val categoryItemList: List<PortraitCategoryDataInfo>,
    val categoryPortraitIndexMap: List<Int>
) {

    companion object {
        /**
         * Returns a wrapper whose three lists are each a new, separate empty ArrayList.
         */
        fun empty(): PortraitDataWrapper {
            return PortraitDataWrapper(ArrayList(), ArrayList(), ArrayList())
        }
    }
}
