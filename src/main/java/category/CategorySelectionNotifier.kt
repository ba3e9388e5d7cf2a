package category

import analytics.AnalyticsEvent
import analytics.EventTracker

/**
 * Reports the GIF category the user picked (its id) to analytics.
 */
object CategorySelectionNotifier {

    fun notifySelected(categoryId: Any?) {
        EventTracker.track(AnalyticsEvent.Builder().param("category_id", categoryId.toString()).build("gif_category_selected"))
    }
}
