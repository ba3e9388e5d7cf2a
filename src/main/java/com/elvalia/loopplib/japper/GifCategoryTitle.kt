/*
 * Gson model pairing a category's translated name with a code.
 */
package com.elvalia.loopplib.japper

import com.google.gson.annotations.SerializedName

data class GifCategoryTitle(
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "code") val code: String
)
