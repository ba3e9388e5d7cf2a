package market.library.core;

import com.elvalia.photo_editor_pro.R;

/**
 * The market library's layout ids.
 */
public final class LayoutIds {

    public static final int fragment_fonts = R.layout.fragment_fonts;
    public static final int fragment_market = R.layout.fragment_market;
    public static final int fragment_market_detail = R.layout.fragment_market_detail;
    public static final int fragment_sticker_market_detail = R.layout.fragment_sticker_market_detail;
    public static final int fragment_stickers = R.layout.fragment_stickers;
    public static final int item_fonts = R.layout.item_fonts;
    public static final int item_sticker = R.layout.item_sticker;

    private LayoutIds() {
    }
}
