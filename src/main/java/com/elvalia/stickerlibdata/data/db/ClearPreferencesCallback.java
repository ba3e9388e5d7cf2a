/*
 * Registers as a Room callback so that a destructive migration also wipes the sticker keyboard
 * preferences, keeping them consistent with the emptied tables.
 */
package com.elvalia.stickerlibdata.data.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences;

/**
 * Clears the stored sticker preferences when the database is destructively migrated.
 */
public final class ClearPreferencesCallback extends RoomDatabase.Callback {
    public final Context context;

    public ClearPreferencesCallback(Context context) {
        this.context = context;
    }

    /**
     * This runs after the tables have been dropped, from the open helper's dropAllTables.
     */
    @Override
    public void onDestructiveMigration(SupportSQLiteDatabase db) {
        super.onDestructiveMigration(db);
        // The application context is used so the preferences object does not hold an activity.
        new StickerKeyboardPreferences(this.context.getApplicationContext()).clearAllData();
    }
}
