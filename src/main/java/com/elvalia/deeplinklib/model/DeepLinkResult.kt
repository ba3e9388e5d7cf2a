package com.elvalia.deeplinklib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A deep link the app was opened with, handed on to the screen that acts on it.
 */
@Parcelize
data class DeepLinkResult(val deepLinkObject: DeepLinkObject) : Parcelable
