/*
 * Drives the HistoryManager singleton from a black base step through saved steps, reading its
 * state each time from the observable's current value. Replacing the io scheduler with trampoline
 * runs all cache work on the calling thread, so that value is set by the time each call returns;
 * tearDown restores the default handlers. Steps are held both in MemoryCache and as PNG files in
 * the cache directory's history folder. Tests clear either store to force the disk path or a
 * failure.
 */
package com.elvalia.photoeditorlib.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.elvalia.photoeditorlib.history.data.BitmapRequest;
import com.elvalia.photoeditorlib.history.data.CacheResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Objects;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import lib.photo.editor.history.cache.MemoryCache;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryManagerTest {

    /**
     * INSTANCE is shared by every test, so initialize runs again before each one.
     */
    private final HistoryManager history = HistoryManager.INSTANCE;
    private File directory;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Context context = RuntimeEnvironment.getApplication();
        history.initialize(context);
        directory = new File(context.getCacheDir(), "history");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * A 2x2 bitmap filled with one color, so pixel (0,0) alone tells which step is shown.
     */
    private static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Keys are made from the current millisecond, so each step is saved in its own. */
    private void save(int color) throws InterruptedException {
        Thread.sleep(3);
        history.saveToCache(new BitmapRequest(bitmap(color)));
    }

    private void putFirstAndSave(int... colors) throws InterruptedException {
        // The black base step comes first; the prev button stays active while any step sits before
        // the shown one.
        history.putFirst(new BitmapRequest(bitmap(Color.BLACK)));
        for (int color : colors) save(color);
    }

    private void assertShown(int color, boolean prev, boolean next) {
        // The cast throws ClassCastException, failing the test, if the last result is any other
        // kind of CacheResult.
        CacheResult.Completed result = (CacheResult.Completed) history.getResultObservable().getValue();
        assertEquals(color, Objects.requireNonNull(result.getCacheResultData().getBitmap()).getPixel(0, 0));
        assertEquals(prev, result.getHistoryViewState().isPrevBtnActive);
        assertEquals(next, result.getHistoryViewState().isNextBtnActive);
    }

    @Test
    public void stepsBackAndForward() throws InterruptedException {
        // The steps are black, red, green and blue, with blue shown. Two undoToPrevious calls go
        // to green and then red, and prev stays active because black remains. The plain undo
        // leaves red, and the two redos move to green and then blue.
        putFirstAndSave(Color.RED, Color.GREEN, Color.BLUE);

        history.undoToPrevious();
        assertShown(Color.GREEN, true, true);
        history.undoToPrevious();
        assertShown(Color.RED, true, true);
        history.undo();
        assertShown(Color.RED, true, true);
        history.redo();
        assertShown(Color.GREEN, true, true);
        history.redo();
        // Blue is the newest step, so next turns off.
        assertShown(Color.BLUE, true, false);
    }

    @Test
    public void aSaveAfterSteppingBackDropsTheRedoSteps() throws InterruptedException {
        // Steps black, red, green; stepping back to red and saving yellow drops green. Three files
        // remain (black, red and yellow), next turns off, and one step back shows red.
        putFirstAndSave(Color.RED, Color.GREEN);
        history.undoToPrevious();
        save(Color.YELLOW);

        CacheResult.Completed state = (CacheResult.Completed) history.getResultObservable().getValue();
        assertFalse(state.getHistoryViewState().isNextBtnActive);
        // list() returns null if the folder is missing, which would end the test with a
        // NullPointerException.
        assertEquals(3, directory.list().length);
        history.undoToPrevious();
        assertShown(Color.RED, true, true);
    }

    @Test
    public void aStepEvictedFromMemoryLoadsFromDisk() throws InterruptedException {
        putFirstAndSave(Color.RED, Color.GREEN);
        // Only the memory copies are gone, so red must be decoded from its PNG file.
        MemoryCache.INSTANCE.clear();

        history.undoToPrevious();
        assertShown(Color.RED, true, true);
    }

    @Test
    public void clearAllEmptiesMemoryAndDisk() throws InterruptedException {
        putFirstAndSave(Color.RED);
        String[] files = directory.list();
        history.clearAll();

        assertEquals(0, directory.list().length);
        // A file name without ".png" is the key of that step in MemoryCache.
        for (String file : files) assertNull(MemoryCache.INSTANCE.get(file.replace(".png", "")));
        history.undo();
        // With memory and disk both empty, undo has nothing to load and ends in CriticallyFailed.
        assertTrue(history.getResultObservable().getValue() instanceof CacheResult.CriticallyFailed);
    }

    @Test
    public void anUndoWhoseFilesAreGoneEndsInTheErrorState() throws InterruptedException {
        putFirstAndSave(Color.RED, Color.GREEN);
        MemoryCache.INSTANCE.clear();
        // Memory and disk are both emptied, so the undo cannot find the previous step anywhere.
        for (File file : Objects.requireNonNull(directory.listFiles())) assertTrue(file.delete());

        history.undo();
        assertTrue(history.getResultObservable().getValue() instanceof CacheResult.CriticallyFailed);
    }
}
