/*
 * Stores and reads sticker category rows in the sticker_category table through Room, and reads the
 * downloaded rows of sticker_market. Writes go through one insertion adapter and one shared delete
 * statement, both built in the constructor, and each write runs inside a transaction on the same
 * database. List-valued columns are turned into JSON text by one converter instance on the way in
 * and parsed back on the way out. Queries map cursor columns by name into entity constructors, and
 * readCategories is shared by the observable list query and the lookup by id.
 */
package com.elvalia.stickerlibdata.data.db.category;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of StickerCategoryDao. The list columns go through
 * StickerCategoryTypeConverter, also for the market rows whose categories are kept on refresh.
 */
public final class StickerCategoryDao_Impl extends StickerCategoryDao {
    private final RoomDatabase __db;

    /**
     * Built once and reused for every insert; its bind method fills the entity's fields in the
     * column order of the query.
     */
    private final EntityInsertionAdapter<StickerCategoryEntity> __insertionAdapterOfStickerCategoryEntity;

    /**
     * One converter instance serves every read and write of this DAO.
     */
    private final StickerCategoryTypeConverter __stickerCategoryTypeConverter = new StickerCategoryTypeConverter();

    /**
     * Reused delete statement, acquired and released around each clear.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearStickerCategories;

    public StickerCategoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStickerCategoryEntity = new EntityInsertionAdapter<StickerCategoryEntity>(__db) {
            @Override
            public String createQuery() {
                // A new row that clashes with an existing key replaces that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `sticker_category` (`categoryId`,`collectionMetadataList`,`categoryName`,`iconUrl`,`categoryIndex`,`displayType`,`spanCount`,`abGroup`,`availableAppTypes`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StickerCategoryEntity value) {
                stmt.bindString(1, value.getCategoryId());
                // The metadata list is stored as one JSON text column, and readCategories parses
                // it back with the matching converter method.
                stmt.bindString(2, __stickerCategoryTypeConverter.collectionMetadataListToJson(value.getCollectionMetadataList()));
                stmt.bindString(3, value.getCategoryName());
                stmt.bindString(4, value.getIconUrl());
                // Index and span count are bound as integers; the other columns are bound as text.
                stmt.bindLong(5, value.getCategoryIndex());
                stmt.bindString(6, value.getDisplayType());
                stmt.bindLong(7, value.getSpanCount());
                stmt.bindString(8, __stickerCategoryTypeConverter.stringListToJson(value.getAbGroup()));
                stmt.bindString(9, __stickerCategoryTypeConverter.stringListToJson(value.getAvailableAppTypes()));
            }
        };
        this.__preparedStmtOfClearStickerCategories = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sticker_category";
            }
        };
    }

    @Override
    public void insertCategory(final StickerCategoryEntity stickerCategory) {
        // Room's guard against being called inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStickerCategoryEntity.insert(stickerCategory);
            // Without this mark, endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertDownloadedMarketCategories(final List<StickerCategoryEntity> stickerCategoryEntities) {
        // Uses the same write path as insertCategories, so the whole list goes in as one
        // transaction.
        insertCategories(stickerCategoryEntities);
    }

    @Override
    public void insertCategories(final List<StickerCategoryEntity> stickerCategories) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is written inside one transaction, so either every row is stored or,
            // on a failure, none is.
            __insertionAdapterOfStickerCategoryEntity.insert(stickerCategories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Clear, insert and the re-insert of downloaded market categories run as one transaction, so
     * nobody sees the table empty in between.
     */
    @Override
    public void clearAndInsertCategories(final List<StickerCategoryEntity> stickerCategories) {
        __db.beginTransaction();
        try {
            super.clearAndInsertCategories(stickerCategories);
            // Reached only if the superclass body returns normally; if it throws, endTransaction
            // rolls back the clear together with the inserts.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearStickerCategories() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerCategories.acquire();
        __db.beginTransaction();
        try {
            // The count of deleted rows is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearStickerCategories.release(_stmt);
        }
    }

    @Override
    public Flowable<List<StickerCategoryEntity>> getStickerCategories() {
        // Rows come back in ascending categoryIndex order.
        final String _sql = "SELECT * FROM sticker_category ORDER BY categoryIndex";
        // This statement is reused for every re-run of the query and is released only from
        // finalize, when the callable is collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom runs the callable on subscription and again each time the sticker_category table
        // changes, emitting the fresh list.
        return RxRoom.createFlowable(__db, new String[]{"sticker_category"}, new Callable<List<StickerCategoryEntity>>() {
            @Override
            public List<StickerCategoryEntity> call() {
                return readCategories(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<StickerCategoryEntity> getCategory(final String categoryId) {
        final String _sql = "SELECT * FROM sticker_category WHERE categoryId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Returns an empty list when no row has this id.
        _statement.bindString(1, categoryId);
        __db.assertNotSuspendingTransaction();
        try {
            return readCategories(_statement);
        } finally {
            // readCategories leaves the statement to its caller, so it is released here.
            _statement.release();
        }
    }

    @Override
    public int getCategoryCount() {
        final String _sql = "SELECT COUNT(*) FROM sticker_category";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // An empty cursor gives 0.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<StickerMarketEntity> getDownloadedStickerMarketEntities() {
        final String _sql = "SELECT * FROM sticker_market WHERE isDownloaded = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite keeps booleans as integers, so 1 selects the rows marked as downloaded.
        _statement.bindLong(1, 1);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Capacity is sized to the row count.
            final List<StickerMarketEntity> _result = new ArrayList<StickerMarketEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Arguments go by position into the StickerMarketEntity constructor, so their
                // order must match it. Columns are looked up by name, so the table's column order
                // does not matter, and getColumnIndexOrThrow throws if a column is missing.
                // isDownloaded reads back as true for any nonzero value.
                _result.add(new StickerMarketEntity(
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "marketGroupId")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "marketGroupPreviewImage")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "marketDetailCoverImage")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "availableType")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId")),
                        __stickerCategoryTypeConverter.jsonToCollectionMetadataList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMetadataList"))),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIndex")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "displayType")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "spanCount")),
                        __stickerCategoryTypeConverter.jsonToStringList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "abGroup"))),
                        __stickerCategoryTypeConverter.jsonToStringList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes"))),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded")) != 0));
            }
            return _result;
        } finally {
            // The cursor and the statement are both freed even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the given statement and maps each row into a StickerCategoryEntity. The cursor is
     * closed here, but the statement stays with the caller, because getStickerCategories runs the
     * same statement many times.
     */
    private List<StickerCategoryEntity> readCategories(RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final List<StickerCategoryEntity> _result = new ArrayList<StickerCategoryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The nine columns go into the constructor by position, and the two string lists
                // and the metadata list are parsed back through the converter.
                _result.add(new StickerCategoryEntity(
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId")),
                        __stickerCategoryTypeConverter.jsonToCollectionMetadataList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMetadataList"))),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIndex")),
                        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "displayType")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "spanCount")),
                        __stickerCategoryTypeConverter.jsonToStringList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "abGroup"))),
                        __stickerCategoryTypeConverter.jsonToStringList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes")))));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
