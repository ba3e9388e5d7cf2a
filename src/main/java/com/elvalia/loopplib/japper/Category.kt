/*
 * Gson model of one GIF category: id, display name, premium flag, its GIFs and translated titles
 * read from the JSON key "translate".
 */
package com.elvalia.loopplib.japper

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName(value = "id")
    var id: Int,
    @SerializedName(value = "name")
    var name: String? = "",
    @SerializedName(value = "premium")
    var premium: Boolean? = false,
    @SerializedName(value = "gifs")
    var gifs: List<Gif>? = null,
    @SerializedName(value = "translate")
    var gifCategoryTitleTranslates: List<GifCategoryTitle>? = null
)
