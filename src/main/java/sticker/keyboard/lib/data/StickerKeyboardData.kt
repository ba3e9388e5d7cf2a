package sticker.keyboard.lib.data

import com.google.gson.annotations.SerializedName

/**
 * The "sticker_keyboard_data" entry of a push: what stored sticker data to clear and whether the
 * push is shown. A missing field is null and does nothing.
 */
data class StickerKeyboardData(
    @SerializedName("clear_service_update_time") val clearServiceUpdateTime: Boolean?,
    @SerializedName("clear_all_data") val clearAllData: Boolean?,
    @SerializedName("clear_collection_ids") val clearCollectionIds: List<Int>?,
    @SerializedName("show_notification") val showNotification: Boolean?
)
