package com.elvalia.stickerlibdata.data.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Where a category's collection lives: its id and the folder its files are kept under.
 */
data class CollectionMetadata(
    @SerializedName("collectionId") val collectionId: Int,
    @SerializedName("collectionFolderName") val collectionFolderName: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(collectionId)
        parcel.writeString(collectionFolderName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CollectionMetadata> {
        override fun createFromParcel(parcel: Parcel): CollectionMetadata =
            CollectionMetadata(parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int): Array<CollectionMetadata?> = arrayOfNulls(size)
    }
}
