package com.elvalia.fontslib.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One font: the list it is shown in (MAIN fonts come with the app) and whether its file is
 * downloaded.
 */
data class FontItem(
    val fontId: String,
    val displayListType: DisplayListType,
    val isDownloaded: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontId)
        parcel.writeString(displayListType.name)
        parcel.writeInt(if (isDownloaded) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FontItem> {
        override fun createFromParcel(parcel: Parcel): FontItem =
            FontItem(parcel.readString()!!, DisplayListType.valueOf(parcel.readString()!!), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<FontItem?> = arrayOfNulls(size)
    }
}
