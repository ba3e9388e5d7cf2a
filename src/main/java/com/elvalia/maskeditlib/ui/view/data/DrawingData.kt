package com.elvalia.maskeditlib.ui.view.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One brush stroke on the mask: its brush, its width (share of the picture's width) and its
 * points (x, y pairs in picture pixels).
 */
data class DrawingData(val brushType: BrushType, val brushPercent: Float, val points: List<Float>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brushType.name)
        parcel.writeFloat(brushPercent)
        parcel.writeFloatArray(points.toFloatArray())
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawingData> = object : Parcelable.Creator<DrawingData> {
            override fun createFromParcel(parcel: Parcel) = DrawingData(
                BrushType.valueOf(parcel.readString()!!), parcel.readFloat(), parcel.createFloatArray()!!.toList()
            )

            override fun newArray(size: Int) = arrayOfNulls<DrawingData>(size)
        }
    }
}
