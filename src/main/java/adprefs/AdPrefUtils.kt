package adprefs

import android.content.Context
import app.common.premium.PremiumHelper

object AdPrefUtils {

    /** Ad-free is the purchase state. */
    @JvmStatic
    fun isAdFree(context: Context): Boolean = PremiumHelper.isPremium(context)
}
