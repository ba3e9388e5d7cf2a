package com.elvalia.dialogslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elvalia.dialogslib.listener.PickerOptionsDialogListener;
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog;
import com.elvalia.dialogslib.promotefeaturefull.PromoteFeatureFullScreenDialog;
import com.elvalia.dialogslib.promotefeaturefull.PromotionItem;
import com.elvalia.dialogslib.rate.noreward.RateDialogNoRewardFragment;
import com.elvalia.dialogslib.rate.reward.RateDialogWithRewardFragment;
import com.elvalia.dialogslib.rewarded.RewardedDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEvent;
import analytics.EventTracker;
import kotlin.Unit;
import rewardcallback.RewardedDialogCallback;

/** Each dialog of the library opened by a host activity through its public calls. */
@RunWith(RobolectricTestRunner.class)
public class DialogsLibTest {

    private FragmentActivity activity;
    private int eventsBefore;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void openHost() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        eventsBefore = EventTracker.INSTANCE.getEvents().size();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        idle();
    }

    private static boolean selected(DialogFragment dialog, int id) {
        return dialog.requireView().findViewById(id).isSelected();
    }

    private List<String> newEvents() {
        List<String> names = new ArrayList<>();
        List<AnalyticsEvent> events = EventTracker.INSTANCE.getEvents();
        for (AnalyticsEvent event : events.subList(eventsBefore, events.size())) {
            names.add(event.toString());
        }
        return names;
    }

    private Unit record(String call) {
        calls.add(call);
        return Unit.INSTANCE;
    }

    @Test
    public void pickerOptionsReachTheListenerAndClose() {
        PickerOptionsDialog dialog = PickerOptionsDialog.newInstance();
        dialog.setListener(new PickerOptionsDialogListener() {
            @Override
            public void onOptionOneSelected() {
                record("one");
            }

            @Override
            public void onOptionTwoSelected() {
                record("two");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "picker");
        idle();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Gallery", ((TextView) dialog.requireView().findViewById(R.id.optionGallery)).getText().toString());

        click(dialog, R.id.optionGallery);
        assertEquals(List.of("two"), calls);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("picker"));
    }

    @Test
    public void rateDialogMarksTheStarsAndOnlyFiveStarsRate() {
        RateDialogNoRewardFragment dialog = RateDialogNoRewardFragment.Companion.newInstance();
        dialog.setOnRateNowClicked(() -> record("rate"));
        dialog.show(activity.getSupportFragmentManager(), "rate");
        idle();
        assertFalse(dialog.isCancelable());

        click(dialog, R.id.star2);
        assertTrue(selected(dialog, R.id.star1) && selected(dialog, R.id.star2));
        assertFalse(selected(dialog, R.id.star3));
        click(dialog, R.id.star5);
        assertTrue(selected(dialog, R.id.star5));
        click(dialog, R.id.rateNow);

        assertEquals(List.of("rate"), calls);
        assertEquals(List.of("rate_dialog_view", "rate_dialog_star5"), newEvents());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("rate"));
    }

    @Test
    public void rewardRateDialogClaimsFirstThenRates() {
        RateDialogWithRewardFragment dialog = RateDialogWithRewardFragment.Companion.newInstance();
        dialog.setOnRateNowClicked(() -> record("rate"));
        dialog.show(activity.getSupportFragmentManager(), "reward");
        idle();

        click(dialog, R.id.rateNow);
        assertTrue(calls.isEmpty());
        assertTrue(dialog.isAdded());
        click(dialog, R.id.star5);
        click(dialog, R.id.rateNow);

        assertEquals(List.of("rate"), calls);
        assertEquals(List.of("rate_dialog_view {dialog=reward}", "rate_dialog_claim {dialog=reward}",
                "rate_dialog_star5 {dialog=reward}"), newEvents());
        assertFalse(dialog.isAdded());
    }

    public static class Host extends Fragment implements RewardedDialogCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onProClicked() {
            calls.add("pro");
        }

        @Override
        public void onWatchClicked() {
            calls.add("watch");
        }
    }

    private Host openRewarded() {
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        RewardedDialogFragment.Companion.newInstance("test").show(host.getChildFragmentManager(), "rewarded");
        idle();
        return host;
    }

    @Test
    public void rewardedCountdownFiresWatchOnce() {
        Host host = openRewarded();
        DialogFragment dialog = (DialogFragment) host.getChildFragmentManager().findFragmentByTag("rewarded");
        TextView watch = dialog.requireView().findViewById(R.id.btnWatchForFree);
        assertEquals("Watch (5)", watch.getText().toString());
        assertEquals("Photo Editor Pro PRO",
                ((TextView) dialog.requireView().findViewById(R.id.tvProName)).getText().toString());

        idleFor(2);
        assertEquals("Watch (3)", watch.getText().toString());
        idleFor(10);

        assertEquals(List.of("watch"), host.calls);
        assertNull(host.getChildFragmentManager().findFragmentByTag("rewarded"));
        assertEquals(List.of("rewarded_dialog_viewed {location=test}",
                "rewarded_dialog_action {location=test, action=oto_watch}"), newEvents());
    }

    @Test
    public void rewardedCountdownStopsWhenTheDialogIsDismissed() {
        Host host = openRewarded();
        ((DialogFragment) host.getChildFragmentManager().findFragmentByTag("rewarded")).dismiss();
        idleFor(10);

        assertTrue(host.calls.isEmpty());
        assertEquals(List.of("rewarded_dialog_viewed {location=test}"), newEvents());
    }

    @Test
    public void promotionCountsThenSkipsAndReportsItsAction() {
        ArrayList<PromotionItem> promotions = new ArrayList<>();
        promotions.add(new PromotionItem(R.drawable.dialogslib_star, R.string.dialogslib_go_pro, R.color.blue));
        promotions.add(new PromotionItem(R.drawable.dialogslib_star, R.string.segmentationuilib_watch, R.color.blue));
        PromoteFeatureFullScreenDialog dialog = PromoteFeatureFullScreenDialog.newInstance(promotions);
        dialog.setOnActionClicked(() -> record("action"));
        dialog.setOnSkipClicked(() -> record("skip"));
        dialog.show(activity.getSupportFragmentManager(), "promotion");
        idle();

        TextView action = dialog.requireView().findViewById(R.id.textViewAction);
        View skip = dialog.requireView().findViewById(R.id.textViewSkipPromotion);
        assertEquals("Go PRO", action.getText().toString());
        assertFalse(dialog.isCancelable());
        assertEquals(View.INVISIBLE, skip.getVisibility());
        idleFor(3);
        assertTrue(dialog.isCancelable());
        assertEquals(View.VISIBLE, skip.getVisibility());

        ((ViewPager) dialog.requireView().findViewById(R.id.viewPagerPromotion)).setCurrentItem(1);
        assertEquals("Watch", action.getText().toString());
        click(dialog, R.id.layoutActionButton);
        assertEquals(List.of("action"), calls);
        assertEquals(List.of("promotion_action {page=1}"), newEvents());

        PromoteFeatureFullScreenDialog again = PromoteFeatureFullScreenDialog.newInstance(promotions);
        again.setOnSkipClicked(() -> record("skip"));
        again.show(activity.getSupportFragmentManager(), "promotion");
        idle();
        click(again, R.id.textViewSkipPromotion);
        assertEquals(List.of("action", "skip"), calls);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("promotion"));

        PromoteFeatureFullScreenDialog empty = PromoteFeatureFullScreenDialog.newInstance(new ArrayList<>());
        empty.show(activity.getSupportFragmentManager(), "empty");
        idle();
        assertTrue(empty.requireView().isShown());
    }
}
