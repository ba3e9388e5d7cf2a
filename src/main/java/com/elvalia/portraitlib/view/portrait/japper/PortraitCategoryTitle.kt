package com.elvalia.portraitlib.view.portrait.japper

import com.google.gson.annotations.SerializedName

/**
 * Entry of a category's "translate" list: the category name in the language with this code.
 */
data class PortraitCategoryTitle(
    @SerializedName("name")
    val name: String,
    @SerializedName("code")
    val code: String
)
