package reporting

import android.util.Log

/**
 * The app's one error report: a handled failure that is worth knowing about. No crash-report
 * service can be had, so each report goes to the log.
 */
object ErrorReporter {

    private const val TAG = "ErrorReporter"

    fun report(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
    }
}
