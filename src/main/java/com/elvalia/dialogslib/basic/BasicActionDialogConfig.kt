/*
 * Carries a yes/no dialog's five resource ids through a Bundle by hand-written parcelling, and
 * reads them back in the order they were written.
 */
package com.elvalia.dialogslib.basic

import android.os.Parcel
import android.os.Parcelable

/**
 * A yes/no dialog's texts and its buttons' text colours, all resource ids.
 */
data class BasicActionDialogConfig(
    val title: Int,
    val yesButtonText: Int,
    val noButtonText: Int,
    val yesButtonColorResId: Int,
    val noButtonColorResId: Int
) : Parcelable {

    /**
     * The write order is the parcel's layout: createFromParcel reads the same five ints back in
     * this order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeInt(yesButtonText)
        parcel.writeInt(noButtonText)
        parcel.writeInt(yesButtonColorResId)
        parcel.writeInt(noButtonColorResId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BasicActionDialogConfig> {
            override fun createFromParcel(parcel: Parcel) = BasicActionDialogConfig(
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<BasicActionDialogConfig>(size)
        }
    }
}
