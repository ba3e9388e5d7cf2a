/*
 * Hosts StickerNativeAdFragment inside a minimal keyboard fragment whose StickerKeyboardViewModel
 * holds an AdNative. It then checks that the ad container is empty right after the page is added,
 * and that it holds a NativeAdView headed "Ad" once the main looper has run.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.elvalia.adlib.AdNative;
import com.elvalia.photo_editor_pro.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerNativeAdFragmentTest {

    /** Stands for the keyboard that hosts the ad page: a frame for its pages. */
    public static class KeyboardHost extends Fragment {
        /**
         * generateViewId gives a value that cannot clash with resource ids generated at build
         * time.
         */
        static final int PAGES = View.generateViewId();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout pages = new FrameLayout(inflater.getContext());
            pages.setId(PAGES);
            return pages;
        }
    }

    @Test
    public void adPageShowsTheNativeAdOnceItHasLoaded() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        KeyboardHost keyboard = new KeyboardHost();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, keyboard).commitNow();
        // Scoped to the host fragment and filled before the ad page is added on the next line.
        new ViewModelProvider(keyboard).get(StickerKeyboardViewModel.class).setAdNative(new AdNative(activity));

        keyboard.getChildFragmentManager().beginTransaction()
                .add(KeyboardHost.PAGES, new StickerNativeAdFragment()).commitNow();
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        // commitNow has run, yet nothing is shown: the ad view appears only after queued
        // main-thread work.
        assertEquals(0, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(container.getChildAt(0) instanceof NativeAdView);
        // The headline is expected as the ad view's first child.
        TextView headline = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("Ad", headline.getText().toString());
    }
}
