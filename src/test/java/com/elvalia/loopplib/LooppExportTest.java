/*
 * Runs SaveBackgroundService on an FFmpegConfig built from four placed inputs and records every
 * SaveProcessEvent it emits, then checks the foreground notification, that progress never falls,
 * the first_save preference, the tracked analytics events and, for a finished run, pixels of the
 * output's first frame. Inputs are generated and frames decoded by running the ffmpeg binary
 * through ProcessBuilder, with GIF layers copied out of the app assets into real files. Waiting
 * goes through waitFor and idle, which pair real sleeps with main looper time so the service's
 * posted work and events come through.
 */
package com.elvalia.loopplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.elvalia.loopplib.saver.ffmpeg.FFmpegConfig;
import com.elvalia.loopplib.saver.ffmpeg.input.FfmpegInput;
import com.elvalia.loopplib.service.SaveBackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import analytics.AnalyticsEvent;
import analytics.EventTracker;
import saveprocess.SaveProcessEvent;

/**
 * The export of a photo, its cut-out subject and a GIF's two webm layers through
 * SaveBackgroundService and Debian's ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class LooppExportTest {

    /**
     * The size of the generated photo and cut-out, and the frame size firstFrame and assertColor
     * expect.
     */
    static final int W = 320;
    static final int H = 240;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Events are appended in order of arrival; last() reads the tail.
     */
    private final List<SaveProcessEvent> events = new ArrayList<>();

    @Test
    public void exportDrawsTheLayersWhereTheyWerePlacedAndReportsIt() throws Exception {
        File out = new File(context.getFilesDir(), "out.mp4");
        SaveBackgroundService service = startSave(new FFmpegConfig(placedInputs(), false, out.getPath(), 2L));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Before any event the foreground notification shows progress 0.
        assertEquals(0, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        waitFor(() -> last() instanceof SaveProcessEvent.Progress && ((SaveProcessEvent.Progress) last()).getProgress() > 0);
        notification = shadowOf(service).getLastForegroundNotification();
        // The notification follows the progress of the latest Progress event.
        assertEquals(((SaveProcessEvent.Progress) last()).getProgress(), notification.extras.getInt(Notification.EXTRA_PROGRESS));

        waitFor(() -> last() instanceof SaveProcessEvent.Finished || last() instanceof SaveProcessEvent.Error);
        assertTrue(String.valueOf(last()), last() instanceof SaveProcessEvent.Finished);
        assertEquals(out.getPath(), ((SaveProcessEvent.Finished) last()).getPath());
        int previous = -1;
        // Every event before the final one must be a Progress, since the cast throws otherwise,
        // with values never falling and ending at 100.
        for (SaveProcessEvent event : events.subList(0, events.size() - 1)) {
            int progress = ((SaveProcessEvent.Progress) event).getProgress();
            assertTrue(progress >= previous);
            previous = progress;
        }
        assertEquals(100, previous);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first_save", false));
        assertTrue(tracked("EVENT_SAVE_COMPLETED"));

        // Frame 0 shows each layer's first frame: back layer behind the subject, front layer over it.
        int[] frame = firstFrame(out);
        // The scaled GIF box is 128 x 128 from 100:40, spanning x 100..227 and y 40..167; the
        // cut-out is opaque at x 120..259, y 85..199. So 164:68 is in the box above the cut-out,
        // 186:92 and 160:100 are in both, and 40:200 and 270:218 are outside both.
        assertColor(frame, 40, 200, 0, 0, 255);     // the photo
        assertColor(frame, 240, 150, 0, 255, 0);    // the subject
        assertColor(frame, 164, 68, 254, 158, 0);   // the back layer, turned 90 degrees clockwise
        assertColor(frame, 186, 92, 0, 255, 0);     // the back layer under the subject
        assertColor(frame, 160, 100, 0, 0, 0);      // the front layer over the subject
        assertColor(frame, 270, 218, 170, 170, 170); // the mark of an unpaid export
    }

    @Test
    public void aFailingRunReportsTheErrorAndStopsTheService() throws Exception {
        List<FfmpegInput> inputs = placedInputs();
        // The photo is swapped for a file that does not exist, so ffmpeg must fail, and the
        // Error's script must name that file.
        inputs.set(0, new FfmpegInput.BackgroundImageInput(new File(context.getCacheDir(), "none.jpg").getPath(), 0f, 0, 0, 1f));
        File out = new File(context.getFilesDir(), "failed.mp4");
        SaveBackgroundService service = startSave(new FFmpegConfig(inputs, false, out.getPath(), 2L));

        waitFor(() -> last() instanceof SaveProcessEvent.Error);
        assertTrue(((SaveProcessEvent.Error) last()).getScript().contains("none.jpg"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        // The first_save flag stays unset when the run fails.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first_save", false));
        assertFalse(events.stream().anyMatch(e -> e instanceof SaveProcessEvent.Finished));
    }

    @Test
    public void stopSavingEndsTheFfmpegRunWithoutAResult() throws Exception {
        File out = new File(context.getFilesDir(), "long.mp4");
        SaveBackgroundService service = startSave(new FFmpegConfig(placedInputs(), true, out.getPath(), 3600L));
        // A non-empty output file shows ffmpeg is already running before it is stopped.
        waitFor(() -> out.length() > 0);

        service.stopSaving();
        // Waits until no child process of the test whose command ends in "ffmpeg" is left.
        waitFor(() -> ProcessHandle.current().descendants().noneMatch(p -> p.info().command().orElse("").endsWith("ffmpeg")));
        // Two more seconds let any late event arrive; none of them may be Finished or Error.
        idle(2000);
        assertTrue(events.stream().allMatch(e -> e instanceof SaveProcessEvent.Progress));
        assertTrue(tracked("EVENT_SAVE_CANCELLED"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * As the editor gives them: photo, back layer, cut-out, front layer; the GIF (64 x 64) scaled
     * by 2, turned 90 degrees clockwise, its box's top left at 100:40.
     */
    static List<FfmpegInput> placedInputs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "inputs");
        dir.mkdirs();
        File photo = new File(dir, "photo.jpg");
        File cutOut = new File(dir, "cutout.png");
        // One frame of solid blue at W x H serves as the photo.
        ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=" + W + "x" + H, "-frames:v", "1", photo.getPath());
        // geq makes an RGBA frame that is green everywhere, opaque only at x 120..259 and y
        // 85..199 (between is inclusive) and transparent elsewhere.
        ffmpeg("-f", "lavfi", "-i", "color=c=black:s=" + W + "x" + H + ",format=rgba,"
                + "geq=r=0:g=255:b=0:a='if(between(X,120,259)*between(Y,85,199),255,0)'", "-frames:v", "1", cutOut.getPath());
        // A mutable list, so the failing test can replace the photo at index 0.
        return new ArrayList<>(Arrays.asList(
                new FfmpegInput.BackgroundImageInput(photo.getPath(), 0f, 0, 0, 1f),
                new FfmpegInput.WebmInput(asset(dir, "gifs/sun/back.webm"), 90f, 100, 40, 2f),
                new FfmpegInput.SegmentedImageInput(cutOut.getPath(), 0f, 0, 0, 1f),
                new FfmpegInput.WebmInput(asset(dir, "gifs/sun/front.webm"), 90f, 100, 40, 2f)));
    }

    private SaveBackgroundService startSave(FFmpegConfig config) {
        SaveBackgroundService service = Robolectric.buildService(SaveBackgroundService.class).create().get();
        // Subscribing before startSave lets the list collect events from the first one on.
        service.getProgressEvents().subscribe(events::add);
        service.startSave(config);
        return service;
    }

    private SaveProcessEvent last() {
        // null while no event has arrived.
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    private static boolean tracked(String name) {
        return EventTracker.INSTANCE.getEvents().stream().map(AnalyticsEvent::getName).anyMatch(name::equals);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 60-second real-time limit; each round runs 50 ms of looper time.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle(50);
        }
    }

    static void idle(long ms) throws InterruptedException {
        // ms is taken in 50 ms rounds, each a 20 ms real sleep; 2000 gives 40 rounds.
        for (long waited = 0; waited < ms; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static String asset(File dir, String path) throws Exception {
        // The asset path is flattened into one file name, gifs/sun/back.webm becoming
        // gifs_sun_back.webm, so the inputs get a real file path.
        File file = new File(dir, path.replace('/', '_'));
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path);
             OutputStream os = Files.newOutputStream(file.toPath())) {
            in.transferTo(os);
        }
        return file.getPath();
    }

    static byte[] ffmpeg(String... args) throws Exception {
        // "-v error" limits the log to errors and "-y" overwrites an existing output; stderr goes
        // to the test's console while stdout is captured.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // stdout is read to the end before waitFor, so a full pipe cannot stall the process; a
        // non-zero exit fails the test.
        process.getInputStream().transferTo(bytes);
        assertEquals(0, process.waitFor());
        return bytes.toByteArray();
    }

    /** The first frame of a video as RGB triples, row by row. */
    static int[] firstFrame(File video) throws Exception {
        // "-" sends the decoded first frame as raw rgb24 bytes to stdout.
        byte[] raw = ffmpeg("-i", video.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        assertEquals(W * H * 3, raw.length);
        int[] rgb = new int[raw.length];
        for (int i = 0; i < raw.length; i++) {
            // Masking with 0xff turns signed bytes into 0..255.
            rgb[i] = raw[i] & 0xff;
        }
        return rgb;
    }

    static void assertColor(int[] frame, int x, int y, int r, int g, int b) {
        // Row-major RGB index: for 40:200 it is (200 * 320 + 40) * 3 = 192120.
        int i = (y * W + x) * 3;
        String seen = frame[i] + "," + frame[i + 1] + "," + frame[i + 2];
        // Each channel may differ by up to 59 from the expected value.
        assertTrue("at " + x + ":" + y + " " + seen, Math.abs(frame[i] - r) < 60 && Math.abs(frame[i + 1] - g) < 60
                && Math.abs(frame[i + 2] - b) < 60);
    }
}
