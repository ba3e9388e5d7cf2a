/*
 * Groups the texture models, their category infos and an Int list named categoryTextureIndexMap.
 * empty() builds an instance from three new empty mutable lists.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model

data class TextureDataWrapper(
    val textureDataModelList: MutableList<TextureDataModel>,
    val categoryItemList: MutableList<TextureCategoryDataInfo>,
    val categoryTextureIndexMap: MutableList<Int>
) {
    companion object {
        fun empty() = TextureDataWrapper(mutableListOf(), mutableListOf(), mutableListOf())
    }
}
