/*
 * Gson reads the scale mode from the JSON strings "1" and "2".
 */
package com.elvalia.imagefxlib.japper;

import com.google.gson.annotations.SerializedName;

public enum FXScaleType {

  @SerializedName("1")
  NORMAL,

  @SerializedName("2")
  CENTER_CROP;
}
