/*
 * Gson model of one layer: its order number and a path.
 */
package com.elvalia.loopplib.japper

import com.google.gson.annotations.SerializedName

data class Layer(
    @SerializedName("layerOrder") val layerOrder: Int = 0,
    @SerializedName("layerPath") val layerPath: String? = null
)
