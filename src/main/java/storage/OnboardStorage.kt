package storage

import android.content.Context
import com.elvalia.loopplib.util.onboarding.OnBoardType

/**
 * Remembers which gesture hints were shown.
 */
class OnboardStorage(context: Context) {

    private val preferences = context.getSharedPreferences("onboard", Context.MODE_PRIVATE)

    fun isShown(type: OnBoardType): Boolean = preferences.getBoolean(type.name, false)

    fun save(type: OnBoardType) {
        preferences.edit().putBoolean(type.name, true).apply()
    }
}
