package com.elvalia.loopplib;

import static com.elvalia.loopplib.LooppEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.loopplib.ui.gif.GifEditFragment;
import com.elvalia.loopplib.ui.gif.GifOverlayView;
import com.elvalia.maskeditlib.ui.MaskEditFragment;
import com.elvalia.maskeditlib.ui.view.MaskEditView;
import com.elvalia.maskeditlib.ui.view.data.BrushType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The mask editor stacked over the Loopp editor. The photo (240 x 180) has a dark subject at
 * 60..180 x 45..135; the "ring" GIF fills the photo with a red disc behind the subject whose top
 * shows above it (photo rows 37..45) and a white square in front of its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LooppMaskEditTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void strokesEditTheSubjectsMaskApplyRedrawsItReopeningRestoresThemCancelKeepsIt() throws Exception {
        ActivityController<LooppActivity> controller = Robolectric.buildActivity(LooppActivity.class,
                LooppActivity.Companion.createIntent(context, LooppEditorTest.photo().getPath(), 1200)).setup();
        LooppActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.gifRecyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> activity.findViewById(R.id.confirmButton).isEnabled());
        GifOverlayView overlay = activity.findViewById(R.id.gifOverlayView);
        waitFor(() -> redIn(overlay, 60, 37, 180, 44) > 0);
        assertEquals(0, redIn(overlay, 60, 48, 180, 56));

        MaskEditFragment editor = openMaskEditor(activity);
        stroke(editor, 52, 62, 178);
        editor.requireView().findViewById(R.id.paintButton).performClick();
        stroke(editor, 40, 40, 200);
        editor.requireView().findViewById(R.id.applyButton).performClick();
        waitFor(() -> gifEditor(activity).isVisible() && maskEditor(activity) == null);

        // The subject is cut away where the erase passed and the disc shows; the painted strip
        // above it now covers the disc with the photo's ground.
        waitFor(() -> redIn(overlay, 60, 48, 180, 56) > 0);
        assertEquals(0, redIn(overlay, 60, 38, 180, 43));

        // After a recreation the editor reads the edited mask back from its file.
        controller.recreate();
        LooppActivity again = controller.get();
        GifOverlayView shown = again.findViewById(R.id.gifOverlayView);
        waitFor(() -> again.findViewById(R.id.confirmButton).isEnabled() && redIn(shown, 60, 48, 180, 56) > 0);
        assertEquals(0, redIn(shown, 60, 38, 180, 43));

        MaskEditView view = openMaskEditor(again).requireView().findViewById(R.id.maskEditView);
        assertEquals(2, view.getDrawings().size());
        assertEquals(BrushType.PAINT, view.getDrawings().get(1).getBrushType());
        assertEquals(0, Color.alpha(view.getEditedMask().getPixel(120, 52)));
        assertEquals(255, Color.alpha(view.getEditedMask().getPixel(120, 40)));

        // Painting the cut back in and cancelling leaves the editor's mask as it was.
        stroke(maskEditor(again), 52, 62, 178);
        maskEditor(again).requireView().findViewById(R.id.cancelButton).performClick();
        waitFor(() -> gifEditor(again).isVisible() && maskEditor(again) == null);
        waitFor(() -> redIn(shown, 60, 48, 180, 56) > 0);
    }

    private static MaskEditFragment openMaskEditor(LooppActivity activity) {
        activity.findViewById(R.id.maskEditButton).performClick();
        waitFor(() -> maskEditor(activity) != null && maskEditor(activity).isResumed());
        assertTrue(gifEditor(activity).isHidden());
        return maskEditor(activity);
    }

    private static MaskEditFragment maskEditor(LooppActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MaskEditFragment) return (MaskEditFragment) fragment;
        }
        return null;
    }

    private static GifEditFragment gifEditor(LooppActivity activity) {
        return (GifEditFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(GifEditFragment.class.getSimpleName());
    }

    /** A stroke along photo row y from x0 to x1, in the mask editor's view coordinates. */
    private static void stroke(MaskEditFragment editor, float y, float x0, float x1) {
        View view = editor.requireView().findViewById(R.id.maskEditView);
        float[] at = photoToView(view, 0, 0);
        float scale = photoToView(view, 1, 0)[0] - at[0];
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {x0, x1, x1};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + i, actions[i],
                    at[0] + xs[i] * scale, at[1] + y * scale, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The photo fitted to the view, centred. */
    private static float[] photoToView(View view, float x, float y) {
        float scale = Math.min(view.getWidth() / 240f, view.getHeight() / 180f);
        return new float[]{(view.getWidth() - 240 * scale) / 2 + x * scale,
                (view.getHeight() - 180 * scale) / 2 + y * scale};
    }

    /** Red pixels of the drawn overlay inside a rect given in photo coordinates. */
    private static int redIn(View overlay, int left, int top, int right, int bottom) {
        Bitmap shown = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(shown));
        float[] from = photoToView(overlay, left, top);
        float[] to = photoToView(overlay, right, bottom);
        int count = 0;
        for (int y = (int) from[1]; y < (int) to[1]; y++) {
            for (int x = (int) from[0]; x < (int) to[0]; x++) {
                int c = shown.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60) count++;
            }
        }
        return count;
    }
}
