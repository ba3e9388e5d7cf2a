package nativead

import androidx.lifecycle.ViewModel
import com.elvalia.adlib.AdNativeDialog

/**
 * Holds the screen's native ad for the dialogs that show it.
 */
class NativeAdViewModel : ViewModel() {

    var adDialog: AdNativeDialog? = null

    fun setAdNativeDialog(adNativeDialog: AdNativeDialog) {
        adDialog = adNativeDialog
    }
}
