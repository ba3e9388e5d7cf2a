package net.elvalia.stickerkeyboardlib.ui.keyboard

import androidx.lifecycle.ViewModel
import com.elvalia.adlib.AdNative

/**
 * The sticker keyboard's state shared with its pages; the ad page shows [adNative].
 */
class StickerKeyboardViewModel : ViewModel() {

    var adNative: AdNative? = null
}
