/*
 * Tests of the mask editor hosted in a plain FragmentActivity. open gives the fragment a blue
 * photo, a mask and listeners that record results in results and other callbacks in calls, then
 * commits it and records it as current; stroke turns bitmap coordinates into view touches, and
 * click presses a button and drains the main looper. The Rx io scheduler is replaced with a
 * trampoline in setUp and reset in tearDown, so work the fragment schedules on io finishes before
 * a click returns.
 */
package com.elvalia.maskeditlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.elvalia.maskeditlib.ui.MaskEditFragment;
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData;
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData;
import com.elvalia.maskeditlib.ui.view.MaskEditView;
import com.elvalia.maskeditlib.ui.view.data.BrushType;
import com.elvalia.photo_editor_pro.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The mask editor hosted by a plain activity: strokes change the mask where they pass, apply
 * returns the edited mask and the strokes, cancel returns nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskEditFragmentTest {

    private final List<MaskEditFragmentResultData> results = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;
    private Bitmap mask;
    private MaskEditFragment current;

    @Before
    public void setUp() {
        // With the trampoline, io work runs on the calling thread, so results and calls are filled
        // by the time click returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // The subject is the left half of a 100x100 photo.
        mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        new Canvas(mask).drawRect(0, 0, 50, 100, paint);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private MaskEditFragment open(MaskEditFragmentRequestData request, Bitmap maskBitmap) {
        MaskEditFragment fragment = MaskEditFragment.Companion.newInstance(request);
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        fragment.setSourceBitmap(photo);
        fragment.setMaskBitmap(maskBitmap);
        // The listeners return Unit.INSTANCE because they are Kotlin function types.
        fragment.setResultListener(result -> { results.add(result); return Unit.INSTANCE; });
        fragment.setCancelListener(() -> { calls.add("cancel"); return Unit.INSTANCE; });
        fragment.setCloseListener(() -> { calls.add("close"); return Unit.INSTANCE; });
        fragment.setErrorListener(error -> { calls.add("error"); return Unit.INSTANCE; });
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        current = fragment;
        return fragment;
    }

    /** A horizontal stroke at bitmap row y from x0 to x1, given in view coordinates. */
    private void stroke(float y, float x0, float x1) {
        MaskEditView view = current.requireView().findViewById(R.id.maskEditView);
        // The mapping assumes the view fits the 100x100 bitmap at the smaller scale and centres
        // it; a 400x600 view gives scale 4, dx 0 and dy 100, so bitmap point 10:20 becomes 40:180.
        float scale = Math.min(view.getWidth() / 100f, view.getHeight() / 100f);
        float dx = (view.getWidth() - 100 * scale) / 2;
        float dy = (view.getHeight() - 100 * scale) / 2;
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The stroke goes down at x0, moves to x1 and lifts at x1, with the events 1 ms apart.
        float[] xs = {x0, x1, x1};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i, actions[i],
                    dx + xs[i] * scale, dy + y * scale, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static int alpha(Bitmap bitmap, int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    private void click(int id) {
        current.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eraseAndPaintStrokesChangeTheMaskWhereTheyPassAndApplyReturnsThem() {
        open(MaskEditFragmentRequestData.Companion.createDefault(), mask);
        // The first stroke uses the default brush, which the result lists as CLEAR, across the
        // subject at row 20.
        stroke(20, 10, 40);
        click(R.id.paintButton);
        stroke(80, 60, 90);
        click(R.id.applyButton);

        assertEquals(calls.toString(), 1, results.size());
        MaskEditFragmentResultData result = results.get(0);
        Bitmap edited = result.getBitmap();
        // Only pixels near the strokes change: 25:20 is erased while 25:40 stays opaque, and 75:80
        // is painted while 75:60 stays clear.
        assertEquals(0, alpha(edited, 25, 20));
        assertEquals(255, alpha(edited, 25, 40));
        assertEquals(255, alpha(edited, 75, 80));
        assertEquals(0, alpha(edited, 75, 60));
        // The mask given to the fragment keeps its old pixels, so the edits are made on a separate
        // bitmap.
        assertEquals(255, alpha(mask, 25, 20));
        assertEquals(BrushType.PAINT, result.getLastBrushType());
        assertEquals(2, result.getCurrentDrawingDataList().size());
        assertEquals(BrushType.CLEAR, result.getCurrentDrawingDataList().get(0).getBrushType());
        assertEquals(BrushType.PAINT, result.getCurrentDrawingDataList().get(1).getBrushType());

        // The file holds the mask as grey levels.
        Bitmap saved = BitmapFactory.decodeFile(result.getFilePath());
        // The saved file holds grey levels, so red 0 marks an erased pixel and red 255 a painted
        // one.
        assertEquals(0, Color.red(saved.getPixel(25, 20)));
        assertEquals(255, Color.red(saved.getPixel(75, 80)));
    }

    @Test
    public void cancelReturnsNothing() {
        open(MaskEditFragmentRequestData.Companion.createDefault(), mask);
        stroke(20, 10, 40);
        click(R.id.cancelButton);

        assertEquals(Collections.singletonList("cancel"), calls);
        assertTrue(results.isEmpty());
        // The stroke drawn before cancelling left the given mask unchanged.
        assertEquals(255, alpha(mask, 25, 20));
    }

    @Test
    public void reopeningReplaysTheStrokesAndUndoRedoFollowThem() {
        open(MaskEditFragmentRequestData.Companion.createDefault(), mask);
        click(R.id.paintButton);
        stroke(80, 60, 90);
        click(R.id.applyButton);
        MaskEditFragmentResultData first = results.get(0);

        // The editor is reopened with no file paths but with the brush, size and both stroke lists
        // from the first result.
        MaskEditFragmentRequestData again = new MaskEditFragmentRequestData(null, null,
                first.getLastBrushType(), first.getBrushPercent(),
                first.getCurrentDrawingDataList(), first.getCurrentRedoDrawingDataList());
        MaskEditView view = open(again, mask).requireView().findViewById(R.id.maskEditView);
        // The stored paint stroke is replayed onto the mask when the editor opens.
        assertEquals(255, alpha(view.getEditedMask(), 75, 80));
        // Applying with no new strokes calls the close listener, so calls holds only "close".
        click(R.id.applyButton);
        assertEquals(Collections.singletonList("close"), calls);

        click(R.id.undoButton);
        assertEquals(0, alpha(view.getEditedMask(), 75, 80));
        assertTrue(current.requireView().findViewById(R.id.redoButton).isEnabled());
        click(R.id.redoButton);
        assertEquals(255, alpha(view.getEditedMask(), 75, 80));
        click(R.id.undoButton);
        stroke(20, 10, 40);
        // A new stroke after an undo disables redo.
        assertFalse(current.requireView().findViewById(R.id.redoButton).isEnabled());
    }

    @Test
    public void withoutAMaskItReportsAnError() {
        // With no mask bitmap and a path to a file that does not exist, opening reports to the
        // error listener only.
        open(new MaskEditFragmentRequestData(null, "/no/such/mask.png", BrushType.CLEAR, 0.3f,
                Collections.emptyList(), Collections.emptyList()), null);

        assertEquals(Collections.singletonList("error"), calls);
    }
}
