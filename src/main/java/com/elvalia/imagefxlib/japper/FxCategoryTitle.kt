/*
 * Gson model that pairs a category title's name with its code, both non-null.
 */
package com.elvalia.imagefxlib.japper

import com.google.gson.annotations.SerializedName

data class FxCategoryTitle(
  @SerializedName("name")
  val name: String,
  @SerializedName("code")
  val code: String
)
