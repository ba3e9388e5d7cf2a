package editor

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import app.common.premium.PremiumHelper

/**
 * Cuts the subject out of the picture (the mask is saved under the given file name).
 */
class MaskEditViewModel(application: Application) : AndroidViewModel(application) {

    val maskEditRepository = MaskEditRepository(application)

    val isPro: Boolean
        get() = PremiumHelper.isPremium(getApplication())

    fun saveMask(bitmap: Bitmap?, fileName: String) {
        maskEditRepository.segment(bitmap, fileName)
    }

    override fun onCleared() {
        maskEditRepository.release()
    }
}
