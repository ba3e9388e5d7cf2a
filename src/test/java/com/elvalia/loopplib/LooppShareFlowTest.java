/*
 * End-to-end Robolectric tests of the editor's export: confirm opens a progress sheet, the bound
 * SaveBackgroundService runs the system's ffmpeg binary, and the share screen opens on the output
 * file. openEditorWithGif must run first, because it fills the shared controller and activity
 * fields, picks a GIF and registers the service's binder. Each test then finds the sheet in the
 * editor fragment's child fragment manager and polls with the waitFor, idle and ffmpeg helpers
 * from LooppExportTest. The first test also decodes the output and the layer videos with ffmpeg
 * and checks the frame pixel by pixel against expected.
 */
package com.elvalia.loopplib;

import static com.elvalia.loopplib.LooppExportTest.assertColor;
import static com.elvalia.loopplib.LooppExportTest.ffmpeg;
import static com.elvalia.loopplib.LooppExportTest.firstFrame;
import static com.elvalia.loopplib.LooppExportTest.idle;
import static com.elvalia.loopplib.LooppExportTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagesharelib.ImageShareActivity;
import com.elvalia.loopplib.saver.ffmpeg.FFmpegConfig;
import com.elvalia.loopplib.saver.ffmpeg.input.FfmpegInput;
import com.elvalia.loopplib.service.SaveBackgroundService;
import com.elvalia.loopplib.ui.gif.GifEditFragment;
import com.elvalia.loopplib.ui.gif.GifOverlayView;
import com.elvalia.loopplib.ui.progress.FfmpegProgressDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import analytics.EventTracker;

/**
 * Confirm in the editor: the export sheet, the service and Debian's ffmpeg make the video, then
 * the share screen opens on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LooppShareFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LooppActivity> controller;
    private LooppActivity activity;

    @Test
    public void confirmExportsThePlacedGifAndOpensTheShareScreenOnIt() throws Exception {
        openEditorWithGif();
        GifOverlayView overlay = activity.findViewById(R.id.gifOverlayView);
        // Input 1's position is taken before the drag so that the exported position can later show
        // the drag moved it.
        FfmpegInput before = overlay.getFfmpegInputs().blockingGet().get(1);
        // The drag goes 60 right and 30 down from the view centre, so the exported x and y must
        // both be larger.
        drag(overlay, 60, 30);
        activity.findViewById(R.id.confirmButton).performClick();

        FfmpegProgressDialogFragment sheet = waitForSheet();
        ProgressBar bar = sheet.requireView().findViewById(R.id.saveProgressBar);
        // Waiting for progress above 0 shows that the sheet reports progress before the export
        // ends.
        waitFor(() -> bar.getProgress() > 0);
        Intent share = waitForStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), share.getComponent().getClassName());
        // The config in the sheet's arguments holds the output path, which the share intent must
        // carry unchanged.
        FFmpegConfig config = sheet.requireArguments().getParcelable("KEY_OUTPUT_FFMPEG_CONFIG");
        assertEquals(config.getOutputFilePath(), share.getStringExtra("KEY_FILE_PATH"));
        assertEquals(100, bar.getProgress());

        FfmpegInput placed = config.getInputs().get(1);
        assertTrue(placed.getX() > before.getX() && placed.getY() > before.getY());
        // Layers 1 and 3 give the back and front alpha masks, each 64x64; expected places both of
        // them at input 1's position and scale.
        int[] back = layerAlpha(config.getInputs().get(1).getPath());
        int[] front = layerAlpha(config.getInputs().get(3).getPath());
        int[] frame = firstFrame(new File(config.getOutputFilePath()));
        int checked = 0;
        // Pixels are sampled every 7 px from 4; samples whose colour is uncertain come back null
        // and are skipped, and checked > 500 makes sure enough of them remain.
        for (int y = 4; y < LooppExportTest.H; y += 7) {
            for (int x = 4; x < LooppExportTest.W; x += 7) {
                int[] expected = expected(x, y, placed, back, front);
                if (expected != null) {
                    assertColor(frame, x, y, expected[0], expected[1], expected[2]);
                    checked++;
                }
            }
        }
        assertTrue(checked > 500);

        // The share screen is built from the intent that was started; its share button starts a
        // chooser whose EXTRA_INTENT holds the send intent.
        ImageShareActivity shareScreen = Robolectric.buildActivity(ImageShareActivity.class, share).setup().get();
        shareScreen.findViewById(R.id.shareButton).performClick();
        Intent send = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the stream URI through the content resolver must give exactly the file's length,
        // which ties the URI to the exported file.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals(new File(config.getOutputFilePath()).length(), in.readAllBytes().length);
        }
    }

    @Test
    public void afterARecreationTheShareScreenOpensOnTheFileMade() throws Exception {
        openEditorWithGif();
        activity.findViewById(R.id.confirmButton).performClick();
        FFmpegConfig config = waitForSheet().requireArguments().getParcelable("KEY_OUTPUT_FFMPEG_CONFIG");
        // The activity is recreated while the export runs; the share intent still names the same
        // path, so the result reaches the new activity.
        controller.recreate();
        activity = controller.get();

        Intent share = waitForStartedActivity();
        assertEquals(config.getOutputFilePath(), share.getStringExtra("KEY_FILE_PATH"));
        assertTrue(new File(config.getOutputFilePath()).length() > 0);
    }

    @Test
    public void cancelStopsTheRunningExportAndStartsItAgain() throws Exception {
        openEditorWithGif();
        activity.findViewById(R.id.confirmButton).performClick();
        FfmpegProgressDialogFragment sheet = waitForSheet();
        // The wait for a child process whose command ends in "ffmpeg" makes sure cancel stops an
        // export that is really running.
        waitFor(() -> ProcessHandle.current().descendants().anyMatch(LooppShareFlowTest::isFfmpeg));
        assertTrue(keepsScreenOn());

        sheet.requireView().findViewById(R.id.cancelButton).performClick();
        // Idling runs the cancel's main-thread work before the screen-on flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(keepsScreenOn());
        // The ffmpeg child process must end and not merely be left behind.
        waitFor(() -> ProcessHandle.current().descendants().noneMatch(LooppShareFlowTest::isFfmpeg));
        assertTrue(EventTracker.INSTANCE.getEvents().stream().anyMatch(e -> e.getName().equals("EVENT_SAVE_CANCELLED")));
        assertFalse(sheet.isAdded());
        // As the editor's comment says: after 1 s the inputs are built again and a new export starts.
        FfmpegProgressDialogFragment again = waitForSheet();
        assertTrue(again != sheet);
        // No share screen is started after a cancel.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Destroying the activity stops the restarted export from running on after the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailingExportShowsTheErrorAndNoShareScreen() throws Exception {
        openEditorWithGif();
        // Deleting every .jpg under cache/loopp before confirming makes the export fail, as the
        // checks below expect.
        for (File saved : new File(app.getCacheDir(), "loopp").listFiles((dir, name) -> name.endsWith(".jpg"))) {
            assertTrue(saved.delete());
        }
        activity.findViewById(R.id.confirmButton).performClick();
        FfmpegProgressDialogFragment sheet = waitForSheet();
        TextView text = sheet.requireView().findViewById(R.id.saveProgressText);
        waitFor(() -> app.getString(R.string.error).equals(text.getText().toString()));
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // After an error the sheet can be dismissed.
        assertTrue(sheet.isCancelable());
        // Even after a further second has passed, no share screen has been started.
        idle(1000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private boolean keepsScreenOn() {
        // The window keeps the screen on only while the FLAG_KEEP_SCREEN_ON bit is set in its
        // attributes.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /**
     * What frame 0 shows at x:y, from the photo (blue, a green subject), the layers' first frames
     * placed as given (the front one over the subject, the back one under it); null near an edge
     * and at the mark.
     */
    private static int[] expected(int x, int y, FfmpegInput placed, int[] back, int[] front) {
        int frontAlpha = alphaAround(front, x, y, placed);
        int backAlpha = alphaAround(back, x, y, placed);
        // The box edges 120..259 and 85..199 come from the drawbox in openEditorWithGif (x 120
        // with w 140, y 85 with h 115); pixels within 6 px of them are left unchecked.
        boolean subjectEdge = Math.abs(x - 120) < 6 || Math.abs(x - 259) < 6 || Math.abs(y - 85) < 6 || Math.abs(y - 199) < 6;
        boolean subject = x > 120 && x < 259 && y > 85 && y < 199;
        boolean mark = x > 234 && y > 204;
        // An opaque front layer wins over everything, including the subject; any partly covered
        // front, subject edge or mark pixel is uncertain and gives null, then the subject shows
        // green, an opaque back layer red and a clear one blue.
        if (frontAlpha == 255) {
            return new int[]{255, 255, 255};
        }
        if (frontAlpha != 0 || subjectEdge || mark) {
            return null;
        }
        if (subject) {
            return new int[]{0, 255, 0};
        }
        if (backAlpha == 255) {
            return new int[]{253, 0, 0};
        }
        return backAlpha == 0 ? new int[]{0, 0, 255} : null;
    }

    /** 255 or 0 when the layer is opaque or clear all around x:y, else -1. */
    private static int alphaAround(int[] alpha, int x, int y, FfmpegInput placed) {
        // -2 means no sample yet; the first sample sets it, and a later disagreement sets -1,
        // which then stays, because -1 never equals 0 or 255.
        int seen = -2;
        for (int dy = -4; dy <= 4; dy += 4) {
            for (int dx = -4; dx <= 4; dx += 4) {
                // An output pixel is mapped back into the layer by removing the offset and
                // dividing by the scale, e.g. x 100 at offset 40 with scale 2 gives u 30; floor
                // keeps points left of the layer negative.
                int u = (int) Math.floor((x + dx - placed.getX()) / placed.getScale());
                int v = (int) Math.floor((y + dy - placed.getY()) / placed.getScale());
                // Points outside the 64x64 layer count as clear, and alpha is cut at 128 into
                // clear or opaque.
                int a = u < 0 || v < 0 || u >= 64 || v >= 64 || alpha[v * 64 + u] < 128 ? 0 : 255;
                seen = seen == -2 || seen == a ? a : -1;
            }
        }
        return seen;
    }

    private static int[] layerAlpha(String webm) throws Exception {
        // Forcing the libvpx-vp9 decoder before -i keeps the WebM's alpha, which ffmpeg's built-in
        // VP9 decoder drops; the first frame comes out as raw RGBA on stdout.
        byte[] rgba = ffmpeg("-c:v", "libvpx-vp9", "-i", webm, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgba", "-");
        int[] alpha = new int[64 * 64];
        for (int i = 0; i < alpha.length; i++) {
            // Each pixel takes 4 bytes with alpha last, and & 0xff turns the signed byte into
            // 0..255.
            alpha[i] = rgba[i * 4 + 3] & 0xff;
        }
        return alpha;
    }

    private static boolean isFfmpeg(ProcessHandle process) {
        // A process whose command can't be read counts as not ffmpeg.
        return process.info().command().orElse("").endsWith("ffmpeg");
    }

    private static void drag(View view, float dx, float dy) {
        // All events share one down time; five moves 20 ms apart cover equal fifths of the offset,
        // and the up lands on the full offset at 120 ms.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE,
                    x + dx * step / 5, y + dy * step / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private void openEditorWithGif() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // The photo is a 320x240 blue frame with a filled green box as the subject, matching the
        // geometry expected relies on.
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=320x240,drawbox=x=120:y=85:w=140:h=115:color=0x00ff00:t=fill",
                "-frames:v", "1", photo.getPath());
        controller = Robolectric.buildActivity(LooppActivity.class,
                LooppActivity.Companion.createIntent(app, photo.getPath(), 1200)).setup();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.gifRecyclerView);
        // The wait for more than one child makes sure child 1 exists before it is clicked to pick
        // that GIF.
        waitFor(() -> list.getChildCount() > 1);
        View item = list.getChildAt(1);
        item.performClick();
        View confirm = activity.findViewById(R.id.confirmButton);
        // Confirm only becomes enabled once the picked GIF is ready.
        waitFor(confirm::isEnabled);
        // Robolectric starts no real service for bindService, so the created service's binder is
        // registered for its component name and the activity's bind connects to this instance.
        SaveBackgroundService service = Robolectric.buildService(SaveBackgroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SaveBackgroundService.class),
                service.onBind(null));
    }

    private FfmpegProgressDialogFragment waitForSheet() throws Exception {
        Fragment editor = activity.getSupportFragmentManager().findFragmentByTag(GifEditFragment.class.getSimpleName());
        // The sheet is a child of the editor fragment and is found there by its tag.
        waitFor(() -> editor.getChildFragmentManager().findFragmentByTag("KEY_FFMPEG_PROGRESS_FRAGMENT") != null);
        return (FfmpegProgressDialogFragment) editor.getChildFragmentManager().findFragmentByTag("KEY_FFMPEG_PROGRESS_FRAGMENT");
    }

    private Intent waitForStartedActivity() throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes each intent, so the one-element array keeps the intent
        // from the poll that finds it.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
