package com.elvalia.fontslib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One font of the fonts library: its id, the list it is shown in, and whether its file has been
 * downloaded to the device.
 */
@Parcelize
data class FontItem(
    val fontId: String,
    val displayListType: DisplayListType,
    val isDownloaded: Boolean
) : Parcelable
