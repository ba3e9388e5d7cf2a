/*
 * Handles incoming push notifications and lets a push carry commands for the sticker keyboard
 * under the "sticker_keyboard_data" key. Each call rebuilds the preferences and database from the
 * given context, then parses that key's JSON into StickerKeyboardData. It applies the clear flags
 * in a fixed order (service update time, then all data, then each listed collection's update time)
 * and finally shows or drops the notification. The clear methods read the preferences and database
 * fields, so they work only after a call has filled them from a non-null context.
 */
package net.elvalia.stickerkeyboardlib.notification;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.elvalia.stickerlibdata.data.db.DBServiceLocator;
import com.elvalia.stickerlibdata.data.db.StickerDatabaseCleaner;
import com.elvalia.stickerlibdata.data.db.StickerKeyboardDatabase;
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import sticker.keyboard.lib.data.StickerKeyboardData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.elvalia.stickerkeyboardlib.StickerKeyboard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class NotificationHandler implements OneSignal.OSRemoteNotificationReceivedHandler {

    /**
     * Null until remoteNotificationReceived gets a context; the clear methods throw
     * UninitializedPropertyAccessException while it is null.
     */
    public StickerKeyboardPreferences preferences;
    public StickerKeyboardDatabase database;

    public static final Companion Companion = new Companion(null);

    /**
     * Accepts text that parses as either a JSON object or a JSON array; the array attempt runs
     * only after the object parse fails. Example: "[1,2]" fails as an object, passes as an array
     * and returns true, while "abc" fails both and returns false.
     */
    public final boolean isValidJson(String json) {
        if (json == null) return false;
        try {
            new JSONObject(json);
        } catch (JSONException notAnObject) {
            try {
                new JSONArray(json);
            } catch (JSONException notAnArray) {
                return false;
            }
        }
        return true;
    }

    public final void clearServiceTime() {
        StickerKeyboardPreferences preferences = this.preferences;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerKeyboardPreferences");
        }

        preferences.clearServiceUpdateTime();
    }

    public final void clearCollectionTime(int collectionId) {
        StickerKeyboardPreferences preferences = this.preferences;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerKeyboardPreferences");
        }

        preferences.clearCollectionUpdateTime(collectionId);
    }

    @SuppressLint({"CheckResult"})
    public final void clearAllData() {
        StickerKeyboardPreferences preferences = this.preferences;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerKeyboardPreferences");
        }

        preferences.clearAllData();
        StickerKeyboardDatabase database = this.database;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerDatabase");
        }

        // Preferences are cleared at once, while the database wipe runs on the io scheduler and
        // reports back on the main thread, so this method returns before the database is empty; a
        // failure is only logged through onClearError.
        StickerDatabaseCleaner.clearStickerDatabase(database).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> onClearSuccess(), error -> onClearError(error));
    }

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {

        // With a null context, the fields keep what an earlier call set, or stay null, and any
        // requested clear will throw.
        if (context != null) {

            preferences = new StickerKeyboardPreferences(context);
            database = DBServiceLocator.INSTANCE.getDatabase(context);
        }


        if (notificationReceivedEvent != null) {
            // A push without custom data has no additional data.
            JSONObject additionalData = notificationReceivedEvent.getNotification().getAdditionalData();

            if (additionalData != null && additionalData.has("sticker_keyboard_data")) {


                // has() was checked first, so optString here reads the value that is present as
                // text rather than falling back to its empty default.
                String jsonString = additionalData.optString("sticker_keyboard_data");


                if (isValidJson(jsonString)) {


                    Gson gson = new Gson();
                    StickerKeyboardData stickerKeyboardData = null;

                    try {
                        // Gson may throw or return null for content that does not fit
                        // StickerKeyboardData. Either case stops here with complete(null), before
                        // any clearing runs.
                        stickerKeyboardData = gson.fromJson(jsonString, StickerKeyboardData.class);
                    } catch (Exception exception) {
                        notificationReceivedEvent.complete(null);
                        return;
                    }

                    if (stickerKeyboardData == null) {
                        notificationReceivedEvent.complete(null);
                        return;
                    }



                    // Comparing with true treats a missing (null) flag the same as false, so a
                    // payload needs to carry only the flags it wants.
                    if (Intrinsics.areEqual(stickerKeyboardData.getClearServiceUpdateTime(), true)) {
                        clearServiceTime();
                    }

                    if (Intrinsics.areEqual(stickerKeyboardData.getClearAllData(), true)) {
                        clearAllData();
                    }

                    Iterable collectionIdList = stickerKeyboardData.getClearCollectionIds();
                    if (collectionIdList != null) {
                        Iterator iterator = collectionIdList.iterator();

                        while (iterator.hasNext()) {
                            // Each list element is read as a Number and narrowed to int, and each
                            // id clears only that collection's update time.
                            int collectionId = ((Number) iterator.next()).intValue();
                            clearCollectionTime(collectionId);
                        }
                    }

                    // Shown only when showNotification matches true; complete(null) drops it.
                    if (Intrinsics.areEqual(stickerKeyboardData.getShowNotification(), true)) {
                        notificationReceivedEvent.complete(notificationReceivedEvent.getNotification());
                    } else {
                        notificationReceivedEvent.complete(null);
                    }
                    return;
                }
            }
            // Not a sticker keyboard push: shown as it came.
            notificationReceivedEvent.complete(notificationReceivedEvent.getNotification());
        }

    }

    public static final void onClearSuccess() {
    }

    public static final void onClearError(Throwable error) {
        // Puts the error's message into a new Throwable with a fixed prefix, so only the message,
        // not the original stack trace, reaches StickerKeyboard.logError.
        StickerKeyboard.logError(new Throwable(Intrinsics.stringPlus("Error while deleting all database. ", error.getMessage())));
    }

    /**
     * Empty holder with no members; its marker constructor only forwards to the no-argument one.
     */
    public static final class Companion {

        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
