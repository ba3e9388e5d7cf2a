/*
 * Reads and writes the sticker_collection table through Room. Each write runs in its own
 * transaction, which commits only if the statement completes. The two deletes reuse pooled shared
 * statements, acquired before and released after every call. The two Flowable reads bind their
 * query once and re-run it whenever sticker_collection changes. The two counts run at once on the
 * calling thread through count, which releases the query. List columns are stored as JSON text,
 * converted by one converter instance both when binding and when reading.
 */
package com.elvalia.stickerlibdata.data.db.collection;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of StickerCollectionDao. The list columns go through
 * StickerCollectionTypeConverter.
 */
public final class StickerCollectionDao_Impl extends StickerCollectionDao {
    private final RoomDatabase __db;

    /**
     * Builds and binds the insert statement, filling its positional placeholders from the entity
     * in the column order of the query.
     */
    private final EntityInsertionAdapter<StickerCollectionEntity> __insertionAdapterOfStickerCollectionEntity;

    /**
     * One instance serves both insertCollection and getStickerCollection, so the JSON written for
     * a list column is read back by the matching converter method.
     */
    private final StickerCollectionTypeConverter __stickerCollectionTypeConverter = new StickerCollectionTypeConverter();

    /**
     * Pooled delete statements: acquire hands one out and release returns it, so each call must
     * bind its arguments again.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearStickerCollection;

    private final SharedSQLiteStatement __preparedStmtOfClearStickerCollections;

    public StickerCollectionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStickerCollectionEntity = new EntityInsertionAdapter<StickerCollectionEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a conflicting row with the whole new entity. So inserting
                // a collection with isDownloaded 0 over one that holds 1 resets it to 0.
                return "INSERT OR REPLACE INTO `sticker_collection` (`collectionId`,`isPremium`,`collectionName`,`collectionStickers`,`availableAppTypes`,`localeNames`,`isDownloaded`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StickerCollectionEntity value) {
                // Indexes 1 to 7 follow the column list of the query; reordering either one breaks
                // the mapping.
                stmt.bindLong(1, value.getCollectionId());
                // The boolean is stored as 1 or 0 and read back with != 0.
                stmt.bindLong(2, value.isPremium() ? 1 : 0);
                stmt.bindString(3, value.getCollectionName());
                stmt.bindString(4, __stickerCollectionTypeConverter.stickerListToJson(value.getCollectionStickers()));
                stmt.bindString(5, __stickerCollectionTypeConverter.stringListToJson(value.getAvailableAppTypes()));
                stmt.bindString(6, __stickerCollectionTypeConverter.localeNameListToJson(value.getLocaleNames()));
                // Stored as given; getDownloadedStickerCollectionIds matches only rows holding
                // exactly 1.
                stmt.bindLong(7, value.isDownloaded());
            }
        };
        this.__preparedStmtOfClearStickerCollection = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sticker_collection WHERE collectionId = ?";
            }
        };
        this.__preparedStmtOfClearStickerCollections = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sticker_collection";
            }
        };
    }

    @Override
    public void insertCollection(final StickerCollectionEntity stickerCollection) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStickerCollectionEntity.insert(stickerCollection);
            // Without this mark, endTransaction rolls the insert back; an insert that throws skips
            // it, so nothing is written.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearStickerCollection(final int collectionId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerCollection.acquire();
        // Bound after acquire because the pooled statement may still hold the previous call's id.
        _stmt.bindLong(1, collectionId);
        __db.beginTransaction();
        try {
            // An id with no row deletes nothing and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearStickerCollection.release(_stmt);
        }
    }

    @Override
    public void clearStickerCollections() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerCollections.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearStickerCollections.release(_stmt);
        }
    }

    @Override
    public Flowable<StickerCollectionEntity> getStickerCollection(final int collectionId) {
        final String _sql = "SELECT * FROM sticker_collection WHERE collectionId = ?";
        // The query is acquired and bound once here, and every re-run of the Flowable reuses it,
        // so it cannot be released after a single call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, collectionId);
        // Any change to sticker_collection, including rows with other ids, re-runs the query.
        return RxRoom.createFlowable(__db, new String[]{"sticker_collection"}, new Callable<StickerCollectionEntity>() {
            @Override
            public StickerCollectionEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // An id with no row yields null.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    // Columns are found by name, so the column order of SELECT * does not matter,
                    // and a missing column throws. The arguments follow the entity constructor's
                    // parameter order.
                    return new StickerCollectionEntity(
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId")),
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium")) != 0,
                            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName")),
                            __stickerCollectionTypeConverter.jsonToStickerList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "collectionStickers"))),
                            __stickerCollectionTypeConverter.jsonToStringList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes"))),
                            __stickerCollectionTypeConverter.jsonToLocaleNameList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "localeNames"))),
                            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded")));
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The shared query is released only when this Callable is garbage-collected, since
                // every re-run needs it.
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<Integer>> getDownloadedStickerCollectionIds() {
        final String _sql = "SELECT collectionId FROM sticker_collection WHERE isDownloaded = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, 1);
        return RxRoom.createFlowable(__db, new String[]{"sticker_collection"}, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column 0 is collectionId, the only selected column.
                        _result.add(_cursor.getInt(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the number of rows with this id rather than a boolean: 0 when the id is absent.
     */
    @Override
    public int isCollectionExist(final int collectionId) {
        final String _sql = "SELECT COUNT(*) FROM sticker_collection WHERE collectionId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, collectionId);
        return count(_statement);
    }

    @Override
    public int getCollectionCount() {
        return count(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sticker_collection", 0));
    }

    /**
     * Runs the query on the calling thread and returns column 0 of the first row, or 0 if the
     * cursor is empty. It releases the query in finally, so callers pass a freshly acquired one
     * and must not touch it afterwards.
     */
    private int count(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
