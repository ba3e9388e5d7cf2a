package com.elvalia.stickerlibdata.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A collection's name in one language.
 */
data class LocaleName(
    @SerializedName("locale") val locale: String,
    @SerializedName("name") val name: String
)
