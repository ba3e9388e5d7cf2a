package com.elvalia.imagesharelib

import android.os.Parcel
import android.os.Parcelable

/**
 * How the share screen offers a file: a text sent along with it (none when null) and whether the
 * file is a video (else a picture).
 */
data class ShareFragmentConfig(val shareText: String?, val isVideo: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shareText)
        parcel.writeInt(if (isVideo) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareFragmentConfig> {
            override fun createFromParcel(parcel: Parcel) = ShareFragmentConfig(parcel.readString(), parcel.readInt() == 1)
            override fun newArray(size: Int) = arrayOfNulls<ShareFragmentConfig>(size)
        }
    }
}
