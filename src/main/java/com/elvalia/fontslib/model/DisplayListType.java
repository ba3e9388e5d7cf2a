/*
 * Lists a font can be shown in, mapped by Gson to and from lowercase JSON strings.
 */
package com.elvalia.fontslib.model;

import com.google.gson.annotations.SerializedName;

public enum DisplayListType {
    @SerializedName("main") MAIN,
    @SerializedName("market") MARKET
}
