/*
 * Sends pushes through OneSignal.receiveRemoteNotification and checks what the handler does with
 * their "sticker_keyboard_data" object. It may leave the notification shown or hide it, clear
 * named update times, or wipe preferences and the sticker database. Three update times are seeded
 * before each test, so the number of remaining preference entries shows exactly what a push
 * removed.
 */
package net.elvalia.stickerkeyboardlib.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.elvalia.stickerlibdata.data.db.DBServiceLocator;
import com.elvalia.stickerlibdata.data.db.StickerDatabaseTest;
import com.elvalia.stickerlibdata.data.db.StickerKeyboardDatabase;
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker;
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity;
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences;
import com.elvalia.stickerlibdata.data.remote.model.LocaleName;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Pushes reach the handler the way the app registers it: the manifest names it to OneSignal. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // One io thread, so a later io task runs after the handler's clearing.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        // The file that StickerKeyboardPreferences names, so the test sees the handler's edits.
        preferences = app.getSharedPreferences(StickerKeyboardPreferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The service time plus the times for collections 3 and 4, each key being the constant
        // with the id appended; commit() writes synchronously, so all three exist before any push.
        preferences.edit()
                .putLong(StickerKeyboardPreferences.KEY_SERVICE_UPDATE_TIME, 1L)
                .putLong(StickerKeyboardPreferences.KEY_COLLECTION_UPDATE_TIME + 3, 1L)
                .putLong(StickerKeyboardPreferences.KEY_COLLECTION_UPDATE_TIME + 4, 1L)
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the single-thread io override so it does not reach other tests.
        RxJavaPlugins.reset();
        StickerDatabaseTest.forgetDatabase();
    }

    private static OSNotificationReceivedEvent push(String stickerKeyboardData) throws Exception {
        // null gives an empty payload; otherwise the string is parsed and nested under
        // "sticker_keyboard_data", and invalid JSON throws here.
        return OneSignal.receiveRemoteNotification(null, null, stickerKeyboardData == null ? new JSONObject()
                : new JSONObject().put("sticker_keyboard_data", new JSONObject(stickerKeyboardData)));
    }

    @Test
    public void pushesWithoutStickerDataAreShownAsTheyCame() throws Exception {
        // A null payload and an empty object both complete with the original notification shown
        // unchanged, and no preference is touched.
        OSNotificationReceivedEvent plain = OneSignal.receiveRemoteNotification(null, null, null);
        OSNotificationReceivedEvent other = push(null);

        assertTrue(plain.isComplete());
        assertSame(plain.getNotification(), plain.getShownNotification());
        assertTrue(other.isComplete());
        assertSame(other.getNotification(), other.getShownNotification());
        assertEquals(3, preferences.getAll().size());
    }

    @Test
    public void directivesClearTheUpdateTimesTheyName() throws Exception {
        // clear_service_update_time removes that one key, leaving 3 − 1 = 2; show_notification
        // false leaves no shown notification.
        OSNotificationReceivedEvent hidden = push("{\"clear_service_update_time\":true,\"show_notification\":false}");

        assertTrue(hidden.isComplete());
        assertNull(hidden.getShownNotification());
        assertFalse(preferences.contains(StickerKeyboardPreferences.KEY_SERVICE_UPDATE_TIME));
        assertEquals(2, preferences.getAll().size());

        // clear_collection_ids [3] clears only collection 3's time; collection 4's stays.
        OSNotificationReceivedEvent shown = push("{\"clear_collection_ids\":[3],\"show_notification\":true}");

        assertSame(shown.getNotification(), shown.getShownNotification());
        assertFalse(preferences.contains(StickerKeyboardPreferences.KEY_COLLECTION_UPDATE_TIME + 3));
        assertTrue(preferences.contains(StickerKeyboardPreferences.KEY_COLLECTION_UPDATE_TIME + 4));
    }

    @Test
    public void clearAllDataEmptiesThePreferencesAndTheTables() throws Exception {
        StickerKeyboardDatabase database = DBServiceLocator.INSTANCE.getDatabase(app);
        // Inserted with blockingAwait, so collection 3 exists before the push.
        Completable.fromAction(() -> database.getStickerCollectionDao().insertCollection(new StickerCollectionEntity(3, false,
                "Cats", new ArrayList<LocalSticker>(), new ArrayList<String>(), new ArrayList<LocaleName>(), 1)))
                .subscribeOn(Schedulers.io()).blockingAwait();

        // With clear_all_data alone the push is still hidden and every seeded preference goes,
        // leaving 0.
        OSNotificationReceivedEvent event = push("{\"clear_all_data\":true}");

        assertTrue(event.isComplete());
        assertNull(event.getShownNotification());
        assertEquals(0, preferences.getAll().size());
        // The count runs on the same single io thread, so it waits for the handler's queued
        // clearing and reads 0, not 1.
        assertEquals(0, (int) Single.fromCallable(() -> database.getStickerCollectionDao().getCollectionCount())
                .subscribeOn(Schedulers.io()).blockingGet());
        // Runs what the handler left on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
