package com.elvalia.stickerlibdata.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * The sticker keyboard's stored update times: when the service data and each collection were
 * last fetched. Clearing a time makes the keyboard fetch that data again.
 */
public final class StickerKeyboardPreferences {

    public static final String PREFERENCES_NAME = "sticker_keyboard_preferences";
    public static final String KEY_SERVICE_UPDATE_TIME = "KEY_SERVICE_UPDATE_TIME";
    public static final String KEY_COLLECTION_UPDATE_TIME = "KEY_COLLECTION_UPDATE_TIME_";

    private final SharedPreferences preferences;

    public StickerKeyboardPreferences(@NonNull Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void clearServiceUpdateTime() {
        preferences.edit().remove(KEY_SERVICE_UPDATE_TIME).apply();
    }

    public void clearCollectionUpdateTime(int collectionId) {
        preferences.edit().remove(KEY_COLLECTION_UPDATE_TIME + collectionId).apply();
    }

    public void clearAllData() {
        preferences.edit().clear().apply();
    }
}
