/*
 * Gson model of an FX response: a version, 0 by default, and a nullable category list.
 */
package com.elvalia.imagefxlib.japper

import com.google.gson.annotations.SerializedName

data class FXResponse(

    @SerializedName("version")
    val version: Int = 0,

    @SerializedName("categories")
    var categories: List<FXCategory>? = null
)
