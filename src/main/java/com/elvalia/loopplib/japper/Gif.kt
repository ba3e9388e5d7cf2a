package com.elvalia.loopplib.japper

import com.elvalia.loopplib.model.Origin
import com.google.gson.annotations.SerializedName

/**
 * One GIF of the catalogue: its size and speed, its thumbnail and its webm layers (layerOrder
 * below 0 behind the subject, above 0 in front). categoryId and origin are tagged when the
 * lists are merged.
 */
data class Gif(
    @SerializedName("id") val gifId: String = "",
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("fps") val fps: Int = 0,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("layers") val layers: List<Layer>? = null
) {
    @Transient
    var categoryId: Int = 0

    @Transient
    var origin: Origin? = null

    companion object {
        fun empty(): Gif = Gif()
    }
}
