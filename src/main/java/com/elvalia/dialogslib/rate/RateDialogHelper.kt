package com.elvalia.dialogslib.rate

import android.content.Context

/** Remembers that the user rated the app. */
object RateDialogHelper {

    private const val PREFS = "rate_dialog"

    @JvmStatic
    fun setRated(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("rated", true).apply()
    }
}
