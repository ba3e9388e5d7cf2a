/*
 * Implements the sticker keyboard database over three tables, sticker_category, sticker_collection
 * and sticker_market, on top of Room's base class. createOpenHelper wires a RoomOpenHelper
 * delegate whose hooks create, drop, open and validate those tables. It forwards create, open and
 * destructive-migration events to the registered callbacks, such as ClearPreferencesCallback. The
 * DAO getters lazily build one instance per DAO type and return that same object afterwards, while
 * clearAllTables empties all three tables in one transaction. The table names used in the create,
 * drop, delete, validation and invalidation code must stay in step with each other.
 */
package com.elvalia.stickerlibdata.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao;
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao_Impl;
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao;
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao_Impl;
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao;
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class StickerKeyboardDatabase_Impl extends StickerKeyboardDatabase {
    /**
     * Volatile, so a DAO published inside the synchronized block is seen fully built by threads
     * that read it on the unlocked fast path.
     */
    private volatile StickerCategoryDao _stickerCategoryDao;
    private volatile StickerCollectionDao _stickerCollectionDao;
    private volatile StickerMarketDao _stickerMarketDao;

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless main-thread queries were allowed
        // when the database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // If any delete throws, endTransaction runs without the success mark and all three
            // deletes roll back together.
            super.beginTransaction();
            db.execSQL("DELETE FROM `sticker_category`");
            db.execSQL("DELETE FROM `sticker_collection`");
            db.execSQL("DELETE FROM `sticker_market`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, so even after a failed delete the write-ahead log is
            // checkpointed into the main database file.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller had an
            // outer transaction open that keeps this one nested.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty. Observers are notified of
        // changes to these three tables only.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "sticker_category", "sticker_collection", "sticker_market");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 17. The two hash strings passed after it are
        // compared with the hash stored in room_master_table to detect a schema change.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is NOT NULL and categoryId is the key. The abGroup default of an
                // empty string must match the expected column in onValidateSchema, or opening
                // fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_category` (`categoryId` TEXT NOT NULL, `collectionMetadataList` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `categoryIndex` INTEGER NOT NULL, `displayType` TEXT NOT NULL, `spanCount` INTEGER NOT NULL, `abGroup` TEXT NOT NULL DEFAULT '', `availableAppTypes` TEXT NOT NULL, PRIMARY KEY(`categoryId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_collection` (`collectionId` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `collectionName` TEXT NOT NULL, `collectionStickers` TEXT NOT NULL, `availableAppTypes` TEXT NOT NULL, `localeNames` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`collectionId`))");
                // The market table repeats the category columns and adds collection and market
                // fields, with marketGroupId as its key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_market` (`marketGroupId` TEXT NOT NULL, `marketGroupPreviewImage` TEXT NOT NULL, `marketDetailCoverImage` TEXT NOT NULL, `availableType` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `collectionMetadataList` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `categoryIndex` INTEGER NOT NULL, `displayType` TEXT NOT NULL, `spanCount` INTEGER NOT NULL, `abGroup` TEXT NOT NULL DEFAULT '', `availableAppTypes` TEXT NOT NULL, `collectionId` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`marketGroupId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under the fixed id instead of adding one
                // each time the tables are created.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '814faa71f588ec3d82739ce728c6441c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS lets the drop succeed even when a table was never created.
                db.execSQL("DROP TABLE IF EXISTS `sticker_category`");
                db.execSQL("DROP TABLE IF EXISTS `sticker_collection`");
                db.execSQL("DROP TABLE IF EXISTS `sticker_market`");
                // mCallbacks is null when no callback was added to the builder. Otherwise each
                // callback's destructive-migration hook runs after the drops, which is how the
                // stored preferences get cleared.
                if (StickerKeyboardDatabase_Impl.this.mCallbacks != null) {
                    int size = StickerKeyboardDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        StickerKeyboardDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (StickerKeyboardDatabase_Impl.this.mCallbacks != null) {
                    int size = StickerKeyboardDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        StickerKeyboardDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker starts, since the tracker works
                // on this open database.
                StickerKeyboardDatabase_Impl.this.mDatabase = db;
                StickerKeyboardDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (StickerKeyboardDatabase_Impl.this.mCallbacks != null) {
                    int size = StickerKeyboardDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        StickerKeyboardDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // FTS sync triggers are removed before any migration runs. onPostMigrate has
                // nothing to restore.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each expected table is compared with what TableInfo.read finds in the file. The
                // fourth Column argument is the primary key position, 1 for the key column and 0
                // otherwise. The first mismatch returns an invalid result whose message shows the
                // expected and found schemas.
                HashMap categoryColumns = new HashMap(9);
                categoryColumns.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
                categoryColumns.put("collectionMetadataList", new TableInfo.Column("collectionMetadataList", "TEXT", true, 0, null, 1));
                categoryColumns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
                categoryColumns.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, 1));
                categoryColumns.put("categoryIndex", new TableInfo.Column("categoryIndex", "INTEGER", true, 0, null, 1));
                categoryColumns.put("displayType", new TableInfo.Column("displayType", "TEXT", true, 0, null, 1));
                categoryColumns.put("spanCount", new TableInfo.Column("spanCount", "INTEGER", true, 0, null, 1));
                categoryColumns.put("abGroup", new TableInfo.Column("abGroup", "TEXT", true, 0, "''", 1));
                categoryColumns.put("availableAppTypes", new TableInfo.Column("availableAppTypes", "TEXT", true, 0, null, 1));
                // The expected foreign key and index sets are empty, so a table that has either
                // would not match.
                TableInfo categoryInfo = new TableInfo("sticker_category", categoryColumns, new HashSet(0), new HashSet(0));
                TableInfo existingCategoryInfo = TableInfo.read(db, "sticker_category");
                if (!categoryInfo.equals(existingCategoryInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "sticker_category(com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity).\n Expected:\n" + categoryInfo + "\n Found:\n" + existingCategoryInfo);
                }
                HashMap collectionColumns = new HashMap(7);
                collectionColumns.put("collectionId", new TableInfo.Column("collectionId", "INTEGER", true, 1, null, 1));
                collectionColumns.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, 1));
                collectionColumns.put("collectionName", new TableInfo.Column("collectionName", "TEXT", true, 0, null, 1));
                collectionColumns.put("collectionStickers", new TableInfo.Column("collectionStickers", "TEXT", true, 0, null, 1));
                collectionColumns.put("availableAppTypes", new TableInfo.Column("availableAppTypes", "TEXT", true, 0, null, 1));
                collectionColumns.put("localeNames", new TableInfo.Column("localeNames", "TEXT", true, 0, null, 1));
                collectionColumns.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                TableInfo collectionInfo = new TableInfo("sticker_collection", collectionColumns, new HashSet(0), new HashSet(0));
                TableInfo existingCollectionInfo = TableInfo.read(db, "sticker_collection");
                if (!collectionInfo.equals(existingCollectionInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "sticker_collection(com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity).\n Expected:\n" + collectionInfo + "\n Found:\n" + existingCollectionInfo);
                }
                HashMap marketColumns = new HashMap(15);
                marketColumns.put("marketGroupId", new TableInfo.Column("marketGroupId", "TEXT", true, 1, null, 1));
                marketColumns.put("marketGroupPreviewImage", new TableInfo.Column("marketGroupPreviewImage", "TEXT", true, 0, null, 1));
                marketColumns.put("marketDetailCoverImage", new TableInfo.Column("marketDetailCoverImage", "TEXT", true, 0, null, 1));
                marketColumns.put("availableType", new TableInfo.Column("availableType", "TEXT", true, 0, null, 1));
                marketColumns.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0, null, 1));
                marketColumns.put("collectionMetadataList", new TableInfo.Column("collectionMetadataList", "TEXT", true, 0, null, 1));
                marketColumns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
                marketColumns.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0, null, 1));
                marketColumns.put("categoryIndex", new TableInfo.Column("categoryIndex", "INTEGER", true, 0, null, 1));
                marketColumns.put("displayType", new TableInfo.Column("displayType", "TEXT", true, 0, null, 1));
                marketColumns.put("spanCount", new TableInfo.Column("spanCount", "INTEGER", true, 0, null, 1));
                marketColumns.put("abGroup", new TableInfo.Column("abGroup", "TEXT", true, 0, "''", 1));
                marketColumns.put("availableAppTypes", new TableInfo.Column("availableAppTypes", "TEXT", true, 0, null, 1));
                marketColumns.put("collectionId", new TableInfo.Column("collectionId", "INTEGER", true, 0, null, 1));
                marketColumns.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
                TableInfo marketInfo = new TableInfo("sticker_market", marketColumns, new HashSet(0), new HashSet(0));
                TableInfo existingMarketInfo = TableInfo.read(db, "sticker_market");
                if (!marketInfo.equals(existingMarketInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "sticker_market(com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity).\n Expected:\n" + marketInfo + "\n Found:\n" + existingMarketInfo);
                }
                // Reached only when all three tables match exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "814faa71f588ec3d82739ce728c6441c", "3ea838b994a0f3681ae1e58d8ea38c57");
        // The helper is built with the configured name and the RoomOpenHelper above as its
        // callback, so the delegate hooks run whenever the factory's helper creates, upgrades or
        // opens the file.
        SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configBuilder.name(configuration.name);
        configBuilder.callback(openHelperCallback);
        return configuration.sqliteOpenHelperFactory.create(configBuilder.build());
    }

    @Override
    public StickerCategoryDao getStickerCategoryDao() {
        StickerCategoryDao stickerCategoryDao;
        // Fast path without locking once the DAO exists.
        if (this._stickerCategoryDao != null) {
            return this._stickerCategoryDao;
        }
        // The second null check inside the lock stops two threads that both passed the fast path
        // from building two DAOs.
        synchronized (this) {
            if (this._stickerCategoryDao == null) {
                this._stickerCategoryDao = new StickerCategoryDao_Impl(this);
            }
            stickerCategoryDao = this._stickerCategoryDao;
        }
        return stickerCategoryDao;
    }

    @Override
    public StickerCollectionDao getStickerCollectionDao() {
        StickerCollectionDao stickerCollectionDao;
        // Same double-checked pattern as the category DAO, sharing the same lock on this database.
        if (this._stickerCollectionDao != null) {
            return this._stickerCollectionDao;
        }
        synchronized (this) {
            if (this._stickerCollectionDao == null) {
                this._stickerCollectionDao = new StickerCollectionDao_Impl(this);
            }
            stickerCollectionDao = this._stickerCollectionDao;
        }
        return stickerCollectionDao;
    }

    @Override
    public StickerMarketDao getStickerMarketDao() {
        StickerMarketDao stickerMarketDao;
        // Same double-checked pattern; all three getters lock on this, so first calls to different
        // DAOs wait for one another.
        if (this._stickerMarketDao != null) {
            return this._stickerMarketDao;
        }
        synchronized (this) {
            if (this._stickerMarketDao == null) {
                this._stickerMarketDao = new StickerMarketDao_Impl(this);
            }
            stickerMarketDao = this._stickerMarketDao;
        }
        return stickerMarketDao;
    }
}
