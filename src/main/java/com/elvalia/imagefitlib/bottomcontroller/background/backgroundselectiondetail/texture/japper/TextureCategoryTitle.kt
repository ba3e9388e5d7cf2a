package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.japper

import com.google.gson.annotations.SerializedName

/**
 * Entry of a category's "translate" list: the category name in the language with this code.
 */
data class TextureCategoryTitle(
    @SerializedName("name")
    val name: String,
    @SerializedName("code")
    val code: String
)
