/*
 * Sends the promotion dialog's skip and action events to EventTracker. An action carries its page
 * number as text.
 */
package com.elvalia.dialogslib.promotion

import analytics.AnalyticsEvent
import analytics.EventTracker

/** The promotion dialog's events. */
object PromotionAnalytics {

    fun trackSkip() {
        EventTracker.track(AnalyticsEvent.Builder().build("promotion_skip"))
    }

    fun trackAction(page: Int) {
        EventTracker.track(AnalyticsEvent.Builder().param("page", page.toString()).build("promotion_action"))
    }
}
