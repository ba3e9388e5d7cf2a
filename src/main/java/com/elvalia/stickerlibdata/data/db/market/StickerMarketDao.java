/*
 * Abstract DAO whose single operation, implemented by StickerMarketDao_Impl, empties
 * sticker_market.
 */
package com.elvalia.stickerlibdata.data.db.market;

public abstract class StickerMarketDao {

    public abstract void clearStickerMarketEntities();
}
