package com.elvalia.fontslib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A font pack of the market: its group, cover, how it is unlocked and its fonts.
 */
@Parcelize
data class MarketItem(
    val marketGroupId: String,
    val marketGroupName: String,
    val marketDetailCoverImage: String,
    val marketAvailableType: AvailableType,
    val fontItemList: List<FontItem>
) : Parcelable
