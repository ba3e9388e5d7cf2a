package com.elvalia.doubleexposurelib.japper

import com.google.gson.annotations.SerializedName

/**
 * Entry of a category's "translate" list: the category name in the language with this code.
 */
data class MaskCategoryTitle(
    @SerializedName("name")
    val name: String,
    @SerializedName("code")
    val code: String
)
