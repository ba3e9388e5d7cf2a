/*
 * Robolectric tests with native graphics that check two rules: decoding a photo scales only its
 * longer side down to a limit, and the GIF edit view model selects a saved GIF again once the
 * repository cuts out a mask. Background work is awaited with waitFor, which polls a condition and
 * drains the main looper between polls so that posted LiveData values arrive.
 */
package com.elvalia.loopplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.elvalia.loopplib.ui.gif.GifEditFragmentSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import bitmaputils.BitmapUtils;
import editor.MaskEditRepository;
import event.SelectedGifItemChangedEvent;
import selection.GifEditViewModel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LooppRulesTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void aPhotoIsScaledDownToTheMaxSizeOnItsLongerSideOnly() throws Exception {
        // A real 2500x1000 PNG is written to the cache so that decodeBitmap reads an actual file
        // from its path.
        File large = new File(application.getCacheDir(), "large.png");
        try (FileOutputStream out = new FileOutputStream(large)) {
            Bitmap.createBitmap(2500, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap decoded = BitmapUtils.decodeBitmap(large.getPath(), 1200);
        // The longer side 2500 is brought to 1200, a factor of 0.48, so the height 1000 becomes
        // 480 and the aspect ratio is kept.
        assertEquals(1200, decoded.getWidth());
        assertEquals(480, decoded.getHeight());
        // A limit above the longer side leaves the width at 2500, so a photo is never scaled up.
        assertEquals(2500, BitmapUtils.decodeBitmap(large.getPath(), 3000).getWidth());
        // A null path gives null rather than an exception.
        assertNull(BitmapUtils.decodeBitmap(null, 1200));
    }

    @Test
    public void aSavedGifIsChosenAgainOnceTheSubjectIsCutOut() {
        MaskEditRepository repository = new MaskEditRepository(application);
        GifEditFragmentSavedState savedState = GifEditFragmentSavedState.createDefault();
        savedState.setGifId("wave");
        GifEditViewModel viewModel = new GifEditViewModel(repository, savedState, application);
        // Empty observers keep both LiveData objects active; without an observer their sources
        // would not compute values.
        viewModel.getGifLoadState().observeForever(state -> { });
        viewModel.getCategoryState().observeForever(state -> { });
        // Once the GIF list is loaded, the load state is still null because no mask exists yet.
        waitFor(() -> viewModel.getGifListState().getValue() != null);
        assertNull(viewModel.getGifLoadState().getValue());

        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFDDDDDD);
        // Producing a mask for a plain grey photo is the event that makes the view model load the
        // saved GIF "wave" again.
        repository.segment(photo, "mask");
        waitFor(() -> viewModel.getGifLoadState().getValue() != null);
        assertEquals("wave", viewModel.getGifLoadState().getValue().getResource().getData().getGif().getGifId());
        SelectedGifItemChangedEvent selected = viewModel.getCategoryState().getValue();
        // wave is the third GIF; the picker's cell 0 is the one under the mask button.
        assertEquals(3, selected.getPosition());
        assertTrue(selected.getShouldScroll());
    }

    private static void waitFor(BooleanSupplier condition) {
        // The poll gives up with a failure after 20 seconds.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling the main looper on each turn runs the callbacks posted by background work;
            // without it, a condition that depends on them would never become true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
