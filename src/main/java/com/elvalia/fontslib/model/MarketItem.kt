package com.elvalia.fontslib.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A font pack of the market: its group, cover, how it is unlocked and its fonts.
 */
data class MarketItem(
    val marketGroupId: String,
    val marketGroupName: String,
    val marketDetailCoverImage: String,
    val marketAvailableType: AvailableType,
    val fontItemList: List<FontItem>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(marketGroupId)
        parcel.writeString(marketGroupName)
        parcel.writeString(marketDetailCoverImage)
        parcel.writeString(marketAvailableType.name)
        parcel.writeTypedList(fontItemList)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MarketItem> {
        override fun createFromParcel(parcel: Parcel): MarketItem = MarketItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            AvailableType.valueOf(parcel.readString()!!),
            parcel.createTypedArrayList(FontItem)!!
        )

        override fun newArray(size: Int): Array<MarketItem?> = arrayOfNulls(size)
    }
}
