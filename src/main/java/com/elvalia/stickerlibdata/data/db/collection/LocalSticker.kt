package com.elvalia.stickerlibdata.data.db.collection

import com.google.gson.annotations.SerializedName

/**
 * One sticker of a downloaded collection: its id and the file it was saved to.
 */
data class LocalSticker(
    @SerializedName("stickerId") val stickerId: String,
    @SerializedName("filePath") val filePath: String
)
