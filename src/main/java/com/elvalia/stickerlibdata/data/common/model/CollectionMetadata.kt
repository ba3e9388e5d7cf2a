package com.elvalia.stickerlibdata.data.common.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Where a category's collection lives: its id and the folder its files are kept under.
 */
@Parcelize
data class CollectionMetadata(
    @SerializedName("collectionId") val collectionId: Int,
    @SerializedName("collectionFolderName") val collectionFolderName: String
) : Parcelable
