package com.elvalia.stickerlibdata.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * Availability types, serialized by their lower-case names.
 */
public enum AvailableType {

    /**
     * Gson reads and writes these lower-case names. A JSON value that matches none of them becomes
     * null.
     */
    @SerializedName("free")
    FREE,

    @SerializedName("rewarded")
    REWARDED,

    @SerializedName("pro")
    PRO
}
