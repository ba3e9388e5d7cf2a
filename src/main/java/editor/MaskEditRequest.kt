package editor

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

/**
 * What the host needs to open the mask editor over the picture.
 */
data class MaskEditRequest(
    val requestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val maskBitmap: Bitmap?
)
