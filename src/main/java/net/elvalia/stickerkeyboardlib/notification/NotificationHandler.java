package net.elvalia.stickerkeyboardlib.notification;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.elvalia.stickerlibdata.data.db.DBServiceLocator;
import com.elvalia.stickerlibdata.data.db.DBServiceLocatorKt;
import com.elvalia.stickerlibdata.data.db.StickerKeyboardDatabase;
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences;
import com.onesignal.OneSignal;

import d.k.e1;

import g.o.c.h_2;

import sticker.keyboard.lib.data.StickerKeyboardData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.elvalia.stickerkeyboardlib.StickerKeyboard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * OneSignal hook that reads the "sticker_keyboard_data" entry of a notification's additional data.
 * It clears stored update times or all stored data as that entry directs.
 */
public final class NotificationHandler implements OneSignal.e0 {

    public StickerKeyboardPreferences preferences;
    public StickerKeyboardDatabase database;

    public static final Companion Companion = new Companion(null);

    /**
     * Accepts a JSON object or array. Null or unparsable text gives false. An array still passes
     * here and is then left to Gson below.
     */
    public final boolean isValidJson(String json) {
        if (json == null) return false;
        try {
            new JSONObject(json);
        } catch (JSONException e2) {
            try {
                new JSONArray(json);
            } catch (JSONException e3) {
                return false;
            }
        }
        return true;
    }

    public final void clearServiceTime() {
        StickerKeyboardPreferences preferences = this.preferences;
        if (preferences == null) {
            h_2.t("stickerKeyboardPreferences");
        }

        preferences.clearServiceUpdateTime();
    }

    public final void clearCollectionTime(int collectionId) {
        StickerKeyboardPreferences preferences = this.preferences;
        if (preferences == null) {
            h_2.t("stickerKeyboardPreferences");
        }

        preferences.clearCollectionUpdateTime(collectionId);
    }

    @SuppressLint({"CheckResult"})
    public final void clearAllData() {
        StickerKeyboardPreferences preferences = this.preferences;
        if (preferences == null) {
            h_2.t("stickerKeyboardPreferences");
        }

        preferences.clearAllData();
        StickerKeyboardDatabase database = this.database;
        if (database == null) {
            h_2.t("stickerDatabase");
        }

        // The Disposable returned by the subscription is not kept, hence the CheckResult
        // suppression. A failed delete is only logged through onClearError.
        DBServiceLocatorKt.clearStickerDatabase(database).r(e.a.g0.a.c()).m(e.a.y.b.a.a()).p(() -> onClearSuccess(), error -> onClearError(error));
    }

    @Override
    public void remoteNotificationReceived(Context context, e1 notificationReceivedEvent) throws JSONException {

        if (context != null) {

            // Both fields are replaced whenever a context arrives, and the clear methods below
            // read them.
            preferences = new StickerKeyboardPreferences(context);
            database = DBServiceLocator.INSTANCE.getDatabase(context);
        }


        if (notificationReceivedEvent != null) {
            JSONObject additionalData = notificationReceivedEvent.c().b();
            h_2.d(additionalData, "it.notification.additionalData");

            if (additionalData.has("sticker_keyboard_data")) {


                String jsonString = additionalData.getString("sticker_keyboard_data");


                if (isValidJson(jsonString)) {


                    Gson gson = new Gson();
                    StickerKeyboardData stickerKeyboardData = null;

                    try {
                        // Gson may throw or return null for content that does not fit
                        // StickerKeyboardData. Either case stops here with b(null), before any
                        // clearing runs.
                        stickerKeyboardData = gson.fromJson(jsonString, StickerKeyboardData.class);
                    } catch (Exception exception) {
                        notificationReceivedEvent.b(null);
                        return;
                    }

                    if (stickerKeyboardData == null) {
                        notificationReceivedEvent.b(null);
                        return;
                    }



                    // Steps run in a fixed order: service time, all data, each collection time,
                    // then whether to display.
                    if (h_2.a(stickerKeyboardData.getClearServiceUpdateTime(), true)) {
                        clearServiceTime();
                    }

                    if (h_2.a(stickerKeyboardData.getClearAllData(), true)) {
                        clearAllData();
                    }

                    Iterable collectionIdList = stickerKeyboardData.getClearCollectionIds();
                    if (collectionIdList != null) {
                        Iterator iterator = collectionIdList.iterator();

                        while (iterator.hasNext()) {
                            // Elements are read as Number. A duplicate id just clears the same
                            // collection time again.
                            int collectionId = ((Number) iterator.next()).intValue();
                            clearCollectionTime(collectionId);
                        }
                    }

                    // Unless showNotification matches true, this path never hands the notification
                    // to b.
                    if (h_2.a(stickerKeyboardData.getShowNotification(), true)) {
                        notificationReceivedEvent.b(notificationReceivedEvent.c());
                    }
                }
            }
        }

    }

    public static final void onClearSuccess() {
    }

    public static final void onClearError(Throwable error) {
        Throwable exception = new Throwable(h_2.l("Error while deleting all database. ", error.getMessage()));
        StickerKeyboard stickerKeyboard = StickerKeyboard.INSTANCE;
        StickerKeyboard.logError(exception);
    }

    public static final class Companion {

        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
