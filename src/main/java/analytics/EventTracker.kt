package analytics

import android.content.Context
import java.io.File

/**
 * The app's one analytics sink. No analytics server can be had, so every event is recorded on
 * this machine: kept in [events] and appended, one line each, to files/analytics/events.log once
 * [initialize] has named the app.
 */
object EventTracker {

    private val recorded = ArrayList<AnalyticsEvent>()
    private var log: File? = null

    val events: List<AnalyticsEvent>
        get() = synchronized(recorded) { recorded.toList() }

    fun initialize(context: Context) {
        log = File(context.filesDir, "analytics/events.log").apply { parentFile?.mkdirs() }
    }

    fun track(event: AnalyticsEvent) {
        synchronized(recorded) {
            recorded.add(event)
            log?.appendText("${System.currentTimeMillis()} $event\n")
        }
    }
}
