package reporting

import android.util.Log

/**
 * Reports an error that the app caught and went on from. No crash-reporting service can be had
 * here, so it goes to the log.
 */
object ErrorReporter {

    fun report(throwable: Throwable) {
        Log.e("ErrorReporter", throwable.toString(), throwable)
    }
}
