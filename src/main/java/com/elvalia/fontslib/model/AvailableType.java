/*
 * Access tiers of a font, mapped by Gson to and from lowercase JSON strings.
 */
package com.elvalia.fontslib.model;

import com.google.gson.annotations.SerializedName;

public enum AvailableType {
    @SerializedName("free")FREE,
    @SerializedName("rewarded")REWARDED,
    @SerializedName("pro")PRO
}
