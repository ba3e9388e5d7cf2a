/*
 * Lazily builds one Room sticker keyboard database, stores it in a static field and returns that
 * same instance on every later call.
 */
package com.elvalia.stickerlibdata.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class DBServiceLocator {

    public static final String DB_NAME = "stickerkeyboardcom.elvalia.stickerlibdata.db";

    public static final DBServiceLocator INSTANCE = new DBServiceLocator();

    /**
     * Holds the database for the whole process; the context passed to later calls is ignored.
     */
    private static StickerKeyboardDatabase stickerKeyboardDatabase = null;

    private DBServiceLocator() {

    }

    public final StickerKeyboardDatabase getDatabase(Context context) {

        if (stickerKeyboardDatabase == null) {

            RoomDatabase.Callback callback = new ClearPreferencesCallback(context.getApplicationContext());

            // With destructive fallback, a missing migration drops the tables. That triggers the
            // callback above, which clears the preferences as well.
            stickerKeyboardDatabase = Room.databaseBuilder(context.getApplicationContext(),
                    StickerKeyboardDatabase.class,
                    DB_NAME)
                    .fallbackToDestructiveMigration()
                    .addCallback(callback)
                    .build();

            return stickerKeyboardDatabase;

        } else {

            return stickerKeyboardDatabase;
        }
    }

}
