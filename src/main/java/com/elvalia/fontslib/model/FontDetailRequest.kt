package com.elvalia.fontslib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Asks the fonts library for one font by id. An empty id asks for none.
 */
@Parcelize
data class FontDetailRequest(val fontId: String) : Parcelable
