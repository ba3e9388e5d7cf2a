package net.elvalia.stickerkeyboardlib

import reporting.ErrorReporter

/**
 * The sticker keyboard library's entry for its own failures.
 */
object StickerKeyboard {

    @JvmStatic
    fun logError(throwable: Throwable) {
        ErrorReporter.report(throwable)
    }
}
