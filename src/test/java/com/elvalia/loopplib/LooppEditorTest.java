/*
 * Drives LooppActivity under Robolectric with native graphics, opened the way the launcher opens
 * it: the launcher's Loopp entry, a picked photo, then the editor intent. Results are read by
 * drawing GifOverlayView into a bitmap and counting pixels near known colours, and by reading the
 * first webm layer's placement from the overlay's export inputs. Every wait goes through waitFor,
 * which runs the main looper, advances its clock and polls a condition for up to 30 seconds, so
 * asynchronous loading can finish between checks. The tests cover the catalogue and layering,
 * drag, pinch and turn surviving a recreation, a rebuilt fragment view, the exit dialog, and an
 * unreadable photo.
 */
package com.elvalia.loopplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment;
import com.elvalia.loopplib.gesture.GestureListenerProviderFactory;
import com.elvalia.loopplib.saver.ffmpeg.input.FfmpegInput;
import com.elvalia.loopplib.ui.gif.GifEditFragment;
import com.elvalia.loopplib.ui.gif.GifOverlayView;
import com.elvalia.photo_editor_pro.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowScaleGestureDetector;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

/**
 * The Loopp editor as the launcher opens it: a photo with a dark square subject on a grey ground.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LooppEditorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theEditorShowsThePhotoTheCatalogueAndTheChosenGifAroundTheSubject() throws Exception {
        // The intent is the one the launcher itself starts, so the editor gets whatever the
        // launcher builds from the picked photo.
        ActivityController<LooppActivity> controller = Robolectric.buildActivity(LooppActivity.class, launch(photo()));
        LooppActivity activity = controller.setup().get();
        GifOverlayView overlay = activity.findViewById(R.id.gifOverlayView);
        TabLayout tabs = activity.findViewById(R.id.gifCategoriesTabLayout);
        RecyclerView list = activity.findViewById(R.id.gifRecyclerView);
        // Two category tabs and five list items are expected once the catalogue has loaded.
        waitFor(() -> tabs.getTabCount() == 2 && list.getAdapter().getItemCount() == 5);
        assertEquals("Shapes", tabs.getTabAt(0).getText().toString());
        assertEquals("Colors", tabs.getTabAt(1).getText().toString());
        // Row 1's thumbnail has to be on screen with its image set before the overlay is examined.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null
                && ((android.widget.ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gifImage)).getDrawable() != null);
        // 0xFF303030 is the subject's colour and 0xFFDDDDDD the ground's, both drawn by photo();
        // near accepts up to 15 off in each channel.
        waitFor(() -> count(render(overlay), c -> near(c, 0xFF303030)) > 0);
        assertTrue(count(render(overlay), c -> near(c, 0xFFDDDDDD)) > 0);

        // Choosing row 1's GIF; the wait ends only when loading is done and red from its back
        // layer is drawn.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> loaded(activity) && count(render(overlay), LooppEditorTest::red) > 0);
        Bitmap shown = render(overlay);
        // The back layer (red disc) is hidden where the subject is; the front layer (white square) covers it.
        assertTrue(count(shown, c -> near(c, Color.WHITE)) > 0);
        // The scan is inset by 2 pixels on every side, which keeps it off the subject's outer rows
        // and columns.
        int[] subject = subjectBounds(overlay);
        for (int y = subject[1] + 2; y < subject[3] - 2; y++) {
            for (int x = subject[0] + 2; x < subject[2] - 2; x++) {
                assertTrue(!red(shown.getPixel(x, y)));
            }
        }

        // Choosing row 2 replaces the GIF: its green shows and no red is left, so the first GIF's
        // layers are gone.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> count(render(overlay), c -> near(c, 0xFF00C800)) > 0);
        assertEquals(0, count(render(overlay), LooppEditorTest::red));
    }

    @Test
    public void dragPinchAndTurnPlaceTheGifAndTheyOutliveARecreation() throws Exception {
        ActivityController<LooppActivity> controller = Robolectric.buildActivity(LooppActivity.class, launch(photo()));
        LooppActivity activity = controller.setup().get();
        RecyclerView list = activity.findViewById(R.id.gifRecyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> loaded(activity));
        FfmpegInput start = placement(activity);

        GifOverlayView overlay = activity.findViewById(R.id.gifOverlayView);
        float cx = overlay.getWidth() / 2f;
        float cy = overlay.getHeight() / 2f;
        // A one-finger drag of +60, +40 pixels must move the placement right and down and leave
        // the scale unchanged.
        gesture(overlay, new float[][]{{cx, cy}}, new float[][]{{cx + 60, cy + 40}});
        FfmpegInput dragged = placement(activity);
        assertEquals(start.getScale(), dragged.getScale(), 1e-3);
        assertTrue(dragged.getX() > start.getX() && dragged.getY() > start.getY());

        // Robolectric's ScaleGestureDetector detects no pinch from events: its shadow hands one to
        // the listener that the overlay's gesture provider gave it.
        java.lang.reflect.Field factory = GifOverlayView.class.getDeclaredField("gestureFactory");
        factory.setAccessible(true);
        ScaleGestureDetector detector = ((GestureListenerProviderFactory) factory.get(overlay)).getScaleDetector();
        ShadowScaleGestureDetector pinch = shadowOf(detector);
        // A factor of 1.5 is fed to the listener; the check only asks for more than 1.3 times the
        // dragged scale.
        pinch.setScaleFactor(1.5f);
        pinch.setFocusXY(cx, cy);
        // onScaleBegin comes before onScale, the order a real detector calls them in.
        pinch.getListener().onScaleBegin(detector);
        pinch.getListener().onScale(detector);
        FfmpegInput pinched = placement(activity);
        assertTrue(pinched.getScale() > dragged.getScale() * 1.3f);

        // Two fingers start level on either side of the centre and end one above the other, so the
        // line between them turns by 90 degrees; only a change of at least 1 degree is asserted.
        gesture(overlay, new float[][]{{cx - 60, cy}, {cx + 60, cy}}, new float[][]{{cx, cy - 60}, {cx, cy + 60}});
        FfmpegInput turned = placement(activity);
        assertNotEquals(pinched.getRotation(), turned.getRotation(), 1f);

        // recreate builds a new activity, so every later read goes through controller.get();
        // positions must match exactly, scale and rotation within small tolerances.
        controller.recreate();
        waitFor(() -> loaded(controller.get()));
        FfmpegInput restored = placement(controller.get());
        assertEquals(turned.getX(), restored.getX());
        assertEquals(turned.getY(), restored.getY());
        assertEquals(turned.getScale(), restored.getScale(), 1e-3);
        assertEquals(turned.getRotation(), restored.getRotation(), 1e-2);
    }

    @Test
    public void aNewViewOfTheEditorGetsTheSubjectAgain() throws Exception {
        LooppActivity activity = Robolectric.buildActivity(LooppActivity.class, launch(photo())).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The editor fragment is found by its simple class name used as the tag.
        Fragment editor = fragments.findFragmentByTag(GifEditFragment.class.getSimpleName());
        // Detaching and attaching destroys and rebuilds the fragment's view on the same fragment
        // instance, and commitNow applies each step before the next line.
        fragments.beginTransaction().detach(editor).commitNow();
        fragments.beginTransaction().attach(editor).commitNow();
        RecyclerView list = activity.findViewById(R.id.gifRecyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The cut-out subject is among the export's inputs again.
        placement(activity);
    }

    @Test
    public void backAsksToLeaveAndYesClosesTheScreen() throws Exception {
        LooppActivity activity = Robolectric.buildActivity(LooppActivity.class, launch(photo())).setup().get();
        // The exit sheet is added as a fragment; idle runs the posted transaction so it can be
        // found.
        activity.onBackPressed();
        idle();
        BasicNativeAdActionBottomDialogFragment dialog = null;
        // If several sheets were present, the last one in the list is kept.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BasicNativeAdActionBottomDialogFragment) {
                dialog = (BasicNativeAdActionBottomDialogFragment) fragment;
            }
        }
        assertNotNull(dialog);
        View view = dialog.requireView();
        assertEquals(context.getString(R.string.loopp_exit_dialog),
                ((android.widget.TextView) view.findViewById(R.id.nativeAdDialogTitle)).getText().toString());
        // Not ad-free: the screen's native ad shows in the sheet.
        waitFor(() -> ((android.view.ViewGroup) view.findViewById(R.id.nativeAdDialogAdContainer)).getChildCount() == 1);
        // Yes on the sheet must finish the activity straight away.
        view.findViewById(R.id.nativeAdDialogYesButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeReadReportsTheErrorAndCloses() throws Exception {
        // Text bytes under a .jpg name, so the file cannot be decoded as an image.
        File notAPhoto = new File(context.getCacheDir(), "not_a_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(notAPhoto)) {
            out.write("not an image".getBytes());
        }
        // Here the launcher is bypassed and the editor intent is built directly from the file
        // path.
        Activity activity = Robolectric.buildActivity(LooppActivity.class,
                LooppActivity.Companion.createIntent(context, notAPhoto.getPath(), 1200)).setup().get();
        waitFor(activity::isFinishing);
        // The error is reported with the R.string.error toast, and the activity has already
        // finished.
        assertEquals(context.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    /** Through the launcher: its Loopp entry picks a photo and opens the editor with it. */
    private Intent launch(File photo) {
        // Every button whose text equals the Loopp entry string is clicked.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LinearLayout entries = main.findViewById(com.elvalia.photo_editor_pro.R.id.entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button button = (Button) entries.getChildAt(i);
            if (button.getText().toString().equals(context.getString(R.string.loopp_entry))) {
                button.performClick();
            }
        }
        // The entry starts a content picker for a result; the test answers it with RESULT_OK and a
        // file Uri, after which the launcher must start LooppActivity.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(LooppActivity.class.getName(), editor.getComponent().getClassName());
        return editor;
    }

    /** The test photo: a dark subject at 60..180 x 45..135 on a light 240 x 180 ground. */
    static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFDDDDDD);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(0xFF303030);
        canvas.drawRect(60, 45, 180, 135, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the drawn colours exact for the pixel checks; the quality argument has no
            // effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The subject is cut out and the chosen GIF's frames are in: confirm is on, no spinner. */
    private static boolean loaded(Activity activity) {
        // Both must hold: confirm enabled and the spinner fully gone, not just invisible.
        return activity.findViewById(R.id.confirmButton).isEnabled()
                && activity.findViewById(R.id.loadingProgressBar).getVisibility() == View.GONE;
    }

    /** The first webm layer's placement, once the GIF and the photo's copy are ready. */
    private FfmpegInput placement(LooppActivity activity) {
        GifOverlayView overlay = activity.findViewById(R.id.gifOverlayView);
        // A one-element array lets the lambda hand its result out.
        FfmpegInput[] found = new FfmpegInput[1];
        waitFor(() -> {
            try {
                // blockingGet throws while the inputs cannot be built yet, which counts as not
                // ready; only four inputs (photo, back layer, cut-out, front layer) are accepted,
                // and index 1 is the back webm layer.
                List<FfmpegInput> inputs = overlay.getFfmpegInputs().blockingGet();
                found[0] = inputs.size() == 4 ? inputs.get(1) : null;
            } catch (RuntimeException notYet) {
                found[0] = null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Fingers down at from, moved in steps to to, then up. */
    private static void gesture(View view, float[][] from, float[][] to) {
        // Every event of the gesture shares this down time, as one gesture's events do.
        long down = SystemClock.uptimeMillis();
        int n = from.length;
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, from, 1));
        if (n == 2) {
            // The second finger goes down with pointer index 1 packed into the action's index
            // bits.
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from, 2));
        }
        float[][] at = from;
        // Ten moves, each a tenth further along; at step 5 a finger going from cx to cx + 60 is at
        // cx + 30.
        for (int step = 1; step <= 10; step++) {
            at = new float[n][2];
            for (int i = 0; i < n; i++) {
                at[i][0] = from[i][0] + (to[i][0] - from[i][0]) * step / 10f;
                at[i][1] = from[i][1] + (to[i][1] - from[i][1]) * step / 10f;
            }
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, at, n));
        }
        if (n == 2) {
            // The second finger lifts at the final positions before the first finger's ACTION_UP
            // ends the gesture.
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), at, 2));
        }
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, at, 1));
    }

    private static MotionEvent event(long down, int action, float[][] points, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match the pointer indices used in the action bits above.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, device 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** Where the photo's subject (60..180 x 45..135 of 240 x 180) lies in the overlay. */
    private static int[] subjectBounds(View overlay) {
        // Fit-centre mapping: for a 480 x 480 overlay, scale is min(2, 2.67) = 2, left is 0 and
        // top is (480 - 360) / 2 = 60, so the subject lies at 120,150 to 360,330.
        float scale = Math.min(overlay.getWidth() / 240f, overlay.getHeight() / 180f);
        float left = (overlay.getWidth() - 240 * scale) / 2;
        float top = (overlay.getHeight() - 180 * scale) / 2;
        return new int[]{(int) (left + 60 * scale), (int) (top + 45 * scale), (int) (left + 180 * scale), (int) (top + 135 * scale)};
    }

    private static Bitmap render(View view) {
        // The view must be laid out, since Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, IntPredicate test) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row with a stride of the bitmap's width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int c : pixels) {
            if (test.test(c)) n++;
        }
        return n;
    }

    private static boolean red(int c) {
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    private static boolean near(int c, int expected) {
        // Alpha is ignored; each colour channel must be within 15 of the expected one.
        return Math.abs(Color.red(c) - Color.red(expected)) < 16 && Math.abs(Color.green(c) - Color.green(expected)) < 16
                && Math.abs(Color.blue(c) - Color.blue(expected)) < 16;
    }

    private static void idle() {
        // Runs every task already due on the paused main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // The 30-second limit is measured in real time, not looper time.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            try {
                // The real sleep gives background work time to run; idleFor then moves the looper
                // clock 20 ms so delayed posts come due.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }
}
