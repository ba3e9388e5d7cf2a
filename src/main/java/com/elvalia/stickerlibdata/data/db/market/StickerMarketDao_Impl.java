/*
 * Room implementation of StickerMarketDao: its only method deletes every row of sticker_market in
 * one transaction, using a pooled statement acquired before and released after each call.
 */
package com.elvalia.stickerlibdata.data.db.market;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class StickerMarketDao_Impl extends StickerMarketDao {
    private final RoomDatabase __db;

    /**
     * Created once, so acquire and release share one compiled statement between calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearStickerMarketEntities;

    public StickerMarketDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfClearStickerMarketEntities = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sticker_market";
            }
        };
    }

    @Override
    public void clearStickerMarketEntities() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerMarketEntities.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back; the statement is released
            // only after the transaction ends.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearStickerMarketEntities.release(_stmt);
        }
    }
}
