package net.elvalia.marketlibrary.ui;

/**
 * The kinds of packs the market shows, one tab each.
 */
public enum MarketType {
    FONT,
    STICKER
}
