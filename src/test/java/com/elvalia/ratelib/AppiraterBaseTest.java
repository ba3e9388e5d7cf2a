/*
 * Drives a bare RatedActivity through repeated visits with one ActivityController. The first visit
 * uses setup, and later visits go through pause, stop, restart, start and resume; each counts
 * toward Appirater.LAUNCHES_UNTIL_PROMPT. After every visit and click the main looper is idled so
 * posted fragment work runs before the dialog is looked up by Appirater.TAG. The single test walks
 * one flow: decline the nudge, send feedback, then on the next round rate in the store, after
 * which no request shows again.
 */
package com.elvalia.ratelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rating.Appirater;

/** An activity extending AppiraterBase, visited again and again, and the rating request it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppiraterBaseTest {

    /**
     * Adds nothing, so whatever request shows comes from AppiraterBase alone.
     */
    public static class RatedActivity extends AppiraterBase {
    }

    private final ActivityController<RatedActivity> controller = Robolectric.buildActivity(RatedActivity.class);
    /**
     * Sends the first visit to setup and every later one to the restart sequence, and stays set
     * across both rounds in the test.
     */
    private boolean created;

    /** Leaves the activity and comes back until the request shows, checking it shows on the last visit only. */
    private RatingRequestDialogFragment visitUntilRequest() {
        // The message carries the visit number. If the limit were 3, visits 1 and 2 must show no
        // request and visit 3 must show it.
        for (int visit = 1; visit <= Appirater.LAUNCHES_UNTIL_PROMPT; visit++) {
            if (!created) {
                controller.setup();
                created = true;
            } else {
                controller.pause().stop().restart().start().resume();
            }
            shadowOf(Looper.getMainLooper()).idle();
            RatingRequestDialogFragment request = request();
            assertEquals("visit " + visit, visit == Appirater.LAUNCHES_UNTIL_PROMPT, request != null);
        }
        return request();
    }

    private RatingRequestDialogFragment request() {
        // Returns null when no fragment carries that tag.
        return (RatingRequestDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(Appirater.TAG);
    }

    private Intent click(RatingRequestDialogFragment request, int id) {
        // requireView throws IllegalStateException if the fragment has no view, which happens once
        // it is dismissed.
        request.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started no activity, as after the decline button.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void nudgeThenFeedbackThenRateInTheStoreThenNoMore() {
        RatingRequestDialogFragment request = visitUntilRequest();
        assertTrue(((TextView) request.requireView().findViewById(R.id.irr_nudge_text)).getText().toString()
                .startsWith("Enjoying the app? (App 1.0, Android "));
        // The first request shows the nudge, with the rate part hidden.
        assertEquals(View.GONE, request.rateLayout.getVisibility());

        // Declining the nudge starts nothing and reveals the feedback part instead.
        assertNull(click(request, R.id.irr_nudge_decline_btn));
        assertEquals(View.VISIBLE, request.feedbackLayout.getVisibility());
        Intent email = click(request, R.id.irr_feedback_accept_btn);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{"feedback@app.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Idling lets the dismissal run, after which the fragment is gone from the manager.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(request());

        // The same controller counts a new round of visits; this time the request opens on the
        // rate part with the nudge hidden.
        request = visitUntilRequest();
        assertEquals(View.GONE, request.nudgeLayout.getVisibility());
        assertEquals(View.VISIBLE, request.rateLayout.getVisibility());
        Intent store = click(request, R.id.irr_rate_accept_btn);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.elvalia.photo_editor_pro", store.getDataString());

        // Twice the limit of visits with no request shows that rating in the store stops all later
        // requests.
        for (int visit = 0; visit < 2 * Appirater.LAUNCHES_UNTIL_PROMPT; visit++) {
            controller.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(request());
        }
        assertNotNull(controller.get());
    }
}
