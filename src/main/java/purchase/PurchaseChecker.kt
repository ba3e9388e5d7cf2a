package purchase

import android.app.Activity
import app.common.premium.PremiumHelper

object PurchaseChecker {

    /** The one purchase state. */
    @JvmStatic
    fun isPurchased(activity: Activity): Boolean = PremiumHelper.isPremium(activity)
}
