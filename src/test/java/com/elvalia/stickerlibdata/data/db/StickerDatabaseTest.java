/*
 * Checks the database that DBServiceLocator gives out. A new file opens at version 17 and leaves
 * the stored sticker keyboard preferences alone. A version 16 file is rebuilt without its old
 * rows, and its callback empties those preferences. forgetDatabase closes and drops the cached
 * instance after each test, so the next getDatabase builds a new one.
 */
package com.elvalia.stickerlibdata.data.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StickerDatabaseTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** DBServiceLocator keeps one database per process; each test starts without one. */
    public static void forgetDatabase() throws Exception {
        // The field is static, so it is read and cleared with a null target.
        Field field = DBServiceLocator.class.getDeclaredField("stickerKeyboardDatabase");
        field.setAccessible(true);
        StickerKeyboardDatabase database = (StickerKeyboardDatabase) field.get(null);
        // Closing first releases the open file before the reference is dropped.
        if (database != null) database.close();
        field.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        forgetDatabase();
    }

    private SharedPreferences storedTimes() {
        SharedPreferences preferences = app.getSharedPreferences(StickerKeyboardPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Seeds 1000 so that clearing shows up as a missing key and an empty map.
        preferences.edit().putLong(StickerKeyboardPreferences.KEY_SERVICE_UPDATE_TIME, 1000L).commit();
        return preferences;
    }

    /** Opens the database off the main thread, as Room asks, and gives its version. */
    private int openVersion(StickerKeyboardDatabase database) {
        return Single.fromCallable(() -> {
            // A real DAO query makes Room open the file through its normal create or upgrade path
            // before the version is read. Room rejects queries on the main thread here, hence the
            // new thread.
            database.getStickerCategoryDao().getCategoryCount();
            return database.getOpenHelper().getReadableDatabase().getVersion();
        }).subscribeOn(Schedulers.newThread()).blockingGet();
    }

    @Test
    public void newDatabaseOpensAtVersion17AndKeepsThePreferences() {
        SharedPreferences preferences = storedTimes();

        assertEquals(17, openVersion(DBServiceLocator.INSTANCE.getDatabase(app)));
        assertEquals(1000L, preferences.getLong(StickerKeyboardPreferences.KEY_SERVICE_UPDATE_TIME, 0L));
    }

    @Test
    public void olderDatabaseIsRebuiltAndTheCallbackClearsThePreferences() {
        // A plain platform database at the same path, with one category row, at version 16, one
        // below what Room expects.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DBServiceLocator.DB_NAME), null);
        old.execSQL("CREATE TABLE sticker_category (categoryId TEXT PRIMARY KEY)");
        old.execSQL("INSERT INTO sticker_category VALUES ('old')");
        old.setVersion(16);
        old.close();
        SharedPreferences preferences = storedTimes();

        StickerKeyboardDatabase database = DBServiceLocator.INSTANCE.getDatabase(app);

        assertEquals(17, openVersion(database));
        // A count of 0 shows the old row was dropped rather than carried over.
        assertEquals(0, (int) Single.fromCallable(() -> database.getStickerCategoryDao().getCategoryCount())
                .subscribeOn(Schedulers.newThread()).blockingGet());
        // Every preference in that file is gone, not just the seeded time.
        assertEquals(0, preferences.getAll().size());
    }
}
