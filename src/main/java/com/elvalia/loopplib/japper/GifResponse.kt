/*
 * Top-level Gson model: a category visibility flag plus the list of categories.
 */
package com.elvalia.loopplib.japper

import com.google.gson.annotations.SerializedName

data class GifResponse(
    @SerializedName("isCategoryVisible") val isCategoryVisible: Boolean = true,
    @SerializedName("categories") var categories: List<Category>? = null
)
