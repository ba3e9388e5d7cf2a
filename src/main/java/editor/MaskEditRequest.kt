package editor

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

/**
 * What the GIF editor hands its host to open the mask editor: the request data and the photo and
 * mask already in memory.
 */
data class MaskEditRequest(
    val requestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val maskBitmap: Bitmap?
)
